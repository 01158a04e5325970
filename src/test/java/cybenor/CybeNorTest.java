/*
 * Tests the CybeNor window by starting it on a real JavaFX stage once, keeping its scene, and then
 * checking nodes found by CSS id. Actions that touch the scene run on the JavaFX thread through
 * onFx, which also captures what they print. The picture test drives a native file chooser from a
 * side thread with the xdotool command, so it needs an X display with xdotool installed.
 */
package cybenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

public class CybeNorTest {

  /**
   * Shared by every test; set on the JavaFX thread in open and read afterwards from the test
   * thread.
   */
  private static Scene scene;

  //------------------------------------------------------------------------------------------------------
  // Opens the window once, as the program does: CybeNor.start on a real Stage.
  //------------------------------------------------------------------------------------------------------

  @BeforeClass
  public static void open () throws Exception {

    // The empty runnable only starts the toolkit; it must run before any Stage is built.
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

    // Only output printed while the job runs is captured, because the console stream is swapped in
    // and restored inside the runLater block.
    ByteArrayOutputStream out = new ByteArrayOutputStream ();
    CompletableFuture<Object> done = new CompletableFuture<> ();
    Platform.runLater (() -> {
      PrintStream console = System.out;
      System.setOut (new PrintStream (out, true));
      try { job.call (); }
      catch (Throwable e) { done.completeExceptionally (e); }
      System.setOut (console);
      done.complete (null);
    });
    // Blocks the test thread until the job finishes; a job still running after 30 seconds fails
    // the test with a TimeoutException.
    done.get (30, TimeUnit.SECONDS);
    return out.toString ();

  } // onFx

  //------------------------------------------------------------------------------------------------------
  // Sends the keys to the file chooser, if one is open.
  //------------------------------------------------------------------------------------------------------

  private static void xdotool (String... keys) throws Exception {

    List<String> command = new ArrayList<> (List.of ("xdotool", "search", "--onlyvisible", "--name",
      "Open Resource File", "windowfocus", "--sync", "key"));
    command.addAll (List.of (keys));
    // waitFor throws InterruptedException once the calling thread is interrupted, which is how the
    // loop in the picture test ends.
    new ProcessBuilder (command).start ().waitFor ();

  } // xdotool

  //------------------------------------------------------------------------------------------------------

  @Test
  public void windowOffersNpcAndPcAndChoosingOneRunsComboAction () throws Exception {

    assertEquals (806, scene.getWidth (), 0);
    assertEquals (500, scene.getHeight (), 0);
    // A missing id gives null, which fails instanceof, so the id is the failure message.
    for ( String id : List.of ("ID", "main", "combat", "notes") ) {
      assertTrue (id, scene.lookup ("#" + id) instanceof TextInputControl);
    }

    @SuppressWarnings ("unchecked")
    ComboBox<String> combo = (ComboBox<String>) scene.lookup ("#combo");
    assertEquals (List.of ("NPC", "PC"), combo.getItems ());

    // Selecting a value fires the combo's action, and its printout is what onFx returns.
    String printed = onFx (() -> { combo.getSelectionModel ().select ("PC"); return null; });
    assertTrue (printed, printed.contains ("comboAction" + "\n" + "combo.getItems().size() = 2"));

  } // windowOffersNpcAndPcAndChoosingOneRunsComboAction

  //------------------------------------------------------------------------------------------------------
  // The chooser is a native window that holds the JavaFX thread until it closes, so xdotool types
  // the picture's path into it until it does. Where the start folders do not exist, as on a new
  // machine, the chooser opens in its default folder.
  //------------------------------------------------------------------------------------------------------

  @Test
  public void clickOnEachPictureShowsTheChosenFileInIt () throws Exception {

    // A 1 by 1 RGB picture is enough for the ImageView to load a real file.
    File png = File.createTempFile ("pic", ".png");
    png.deleteOnExit ();
    ImageIO.write (new BufferedImage (1, 1, BufferedImage.TYPE_INT_RGB), "png", png);
    for ( String id : List.of ("homeworld", "personal", "counter") ) {
      Thread choose = new Thread (() -> {
        try {
          // Keeps retrying because the chooser may not be open yet, and a search that finds no
          // window sends nothing.
          while ( true ) {
            xdotool ("ctrl+l", "ctrl+a", "type", png.getPath ());
            Thread.sleep (500);
            xdotool ("Return");
            Thread.sleep (1000);
          }
        }
        catch ( Exception e ) { }
      });
      choose.start ();
      try {
        onFx (() -> {
          // Synthesized single primary-button click at the node's origin, with no modifier keys
          // held.
          scene.lookup ("#" + id).fireEvent (new MouseEvent (MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0,
            MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, false, null));
          return null;
        });
      }
      finally { choose.interrupt (); }
      Image image = ((ImageView) scene.lookup ("#" + id)).getImage ();
      // A null image is compared as null, so the failure names the id rather than throwing.
      assertEquals (id, "file:" + png.getPath (), image == null ? null : image.getUrl ());
    }

  } // clickOnEachPictureShowsTheChosenFileInIt

} // CybeNorTest
