package cybenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.BeforeClass;
import org.junit.Test;

public class CybeNorTest {

  private static Scene scene;

  //------------------------------------------------------------------------------------------------------
  // Opens the window once, as the program does: CybeNor.start on a real Stage.
  //------------------------------------------------------------------------------------------------------

  @BeforeClass
  public static void open () throws Exception {

    Platform.startup (() -> { });
    onFx (() -> {
      Stage stage = new Stage ();
      new CybeNor ().start (stage);
      scene = stage.getScene ();
      return null;
    });

  } // open

  //------------------------------------------------------------------------------------------------------
  // Runs the job on the JavaFX thread and returns what it printed.
  //------------------------------------------------------------------------------------------------------

  private static String onFx (Callable<Object> job) throws Exception {

    ByteArrayOutputStream out = new ByteArrayOutputStream ();
    CompletableFuture<Object> done = new CompletableFuture<> ();
    Platform.runLater (() -> {
      PrintStream console = System.out;
      System.setOut (new PrintStream (out, true));
      try { done.complete (job.call ()); }
      catch (Throwable e) { done.completeExceptionally (e); }
      finally { System.setOut (console); }
    });
    done.get (10, TimeUnit.SECONDS);
    return out.toString ();

  } // onFx

  //------------------------------------------------------------------------------------------------------

  @Test
  public void windowOffersNpcAndPcAndChoosingOneRunsComboAction () throws Exception {

    assertEquals (806, scene.getWidth (), 0);
    assertEquals (500, scene.getHeight (), 0);
    for ( String id : List.of ("ID", "main", "combat", "notes") ) {
      assertTrue (id, scene.lookup ("#" + id) instanceof TextInputControl);
    }

    @SuppressWarnings ("unchecked")
    ComboBox<String> combo = (ComboBox<String>) scene.lookup ("#combo");
    assertEquals (List.of ("NPC", "PC"), combo.getItems ());

    String printed = onFx (() -> { combo.getSelectionModel ().select ("PC"); return null; });
    assertTrue (printed, printed.contains ("comboAction" + "\n" + "combo.getItems().size() = 2"));

  } // windowOffersNpcAndPcAndChoosingOneRunsComboAction

  //------------------------------------------------------------------------------------------------------
  // The tests run where the start folders do not exist, so JavaFX refuses the folder before any
  // dialog shows.
  //------------------------------------------------------------------------------------------------------

  @Test
  public void clickOnEachPictureReachesLoadPicWithItsKey () throws Exception {

    String[][] clicks = { { "homeworld", "Home" }, { "personal", "Personal" }, { "counter", "Star" } };
    for ( String[] click : clicks ) {
      String printed = onFx (() -> {
        try {
          scene.lookup ("#" + click[0]).fireEvent (new MouseEvent (MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0,
            MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, false, null));
        }
        catch ( RuntimeException e ) { e.printStackTrace (System.out); }
        return null;
      });
      assertTrue (printed, printed.contains ("loadPic" + "\n" + click[1] + "\n"));
      assertTrue (printed, printed.contains ("Folder parameter must be a valid folder"));
    }

  } // clickOnEachPictureReachesLoadPicWithItsKey

} // CybeNorTest
