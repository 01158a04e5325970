/*
 * Runs a JavaFX window whose layout comes from CybeNor.fxml, with this class acting as its
 * controller so the @FXML fields and click handlers below are bound to the loaded nodes. start
 * loads the layout, sizes the scene, calls startup to fill the combo box with two choices and then
 * shows the stage. Clicking one of the pictures goes through loadPic, which maps a key to a
 * starting folder and a target ImageView, opens a file chooser and shows the chosen image. The
 * combo handlers only print debug text to standard output.
 */
package cybenor;

import java.io.File;

import javafx.application.Application;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextArea;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * Extends Application so launch can create an instance and call start on the JavaFX application
 * thread; because of setController, that same instance also receives the FXML event callbacks.
 */
public class CybeNor extends Application {

  /**
   * Line ending for the debug text built in the handlers below: a bare line feed.
   */
  private String LF = "\n";

  //------------------------------------------------------------------------------------------------------
  
  @FXML private TextArea combat;
  @FXML private ComboBox<String> combo;
  
  /**
   * Target of the "Star" key in loadPic, so the starburst click puts its image here.
   */
  @FXML private ImageView counter;
  @FXML private ImageView homeworld;
  @FXML private ImageView personal;
  
  @FXML private TextArea main;
  @FXML private TextArea notes;
  
  private ImageView pic;
  private ImageView starburst;
  
  /**
   * Backing list for combo, filled in startup before the stage is shown.
   */
  private ObservableList<String>data;
  
  //------------------------------------------------------------------------------------------------------
  
  public static void main (String[] args) {
    
    // Blocks until the application exits.
    launch (args);
    
  } // main

  //------------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------------
  
  @Override // Application
  public void start (Stage stage) throws Exception {
    
    // The resource name is relative, so it is looked up in the cybenor package next to this class.
    FXMLLoader loader = new FXMLLoader (getClass ().getResource ("CybeNor.fxml"));
    // Must be set before load so that load injects the @FXML fields into this instance and binds
    // its handler methods.
    loader.setController (this);
    Parent root     = loader.load ();
    int hgt         = 500;
    // The width keeps a ratio of about 1.613 to the height: 500 * 1.613 = 806.5, which the int
    // cast truncates to 806.
    int wid         = (int)(hgt * 1.613);
    Scene scene     = new Scene (root, wid, hgt);
    stage.setScene (scene);
    
    // Runs after load because it uses the injected combo field, and before show so the choices are
    // present at first display.
    startup ();

    stage.show ();
    
  } // start

  //------------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------------
  
  private void startup () {
             
    data = FXCollections.observableArrayList ();
    
    data.addAll ("NPC", "PC");
    // The combo box now offers "NPC" and then "PC".
    combo.setItems (data);
    
  } // startup
    
  //------------------------------------------------------------------------------------------------------
  // Click on homeworld picture.
  // Open file chooser and read/display an image.
  //------------------------------------------------------------------------------------------------------
  
  @FXML private void HomeClick (MouseEvent event) {
    
    // Keys passed to loadPic must match its switch cases exactly, since a switch on a String
    // compares with equals.
    loadPic ("Home");

  } // HomeClick

  //------------------------------------------------------------------------------------------------------
  // Click on personal picture.
  // Open file chooser and read/display an image.
  //------------------------------------------------------------------------------------------------------
  
  @FXML private void PersonalClick (MouseEvent event) {
    
    loadPic ("Personal");

  } // PersonalClick

  //------------------------------------------------------------------------------------------------------
  // Click on starburst.
  // Open file chooser and read/display an image.
  //------------------------------------------------------------------------------------------------------
  
  @FXML private void StarClick (MouseEvent event) {
    
    loadPic ("Star");
    
  } // StarClick
  
  //------------------------------------------------------------------------------------------------------
  
  @FXML private void comboAction (ActionEvent event) {
    
    String s = "";
    boolean DEBUG = true;
    
    if ( DEBUG ) {
      s += "//////////////////////////////////////////////" + LF;
    s  += "cybenor.CybeNor.comboAction()" + LF;
    // Index 1 of the stack trace is normally the method building this string, because index 0 is
    // getStackTrace itself; the JVM may omit frames, so this is not guaranteed.
    s  += "\t" + Thread.currentThread ().getStackTrace ()[1].getMethodName () + LF;
    s  += "combo.getItems().size() = " + combo.getItems ().size () + LF;
    
    // println adds another line break after the trailing LF, so successive blocks are separated by
    // a blank line.
    System.out.println (s);
    
    }
  }
  
  //------------------------------------------------------------------------------------------------------
  
  @FXML private void comboClick (MouseEvent event) {
    
    // Same debug block as comboAction, but fired by a mouse click on the box rather than by a
    // selection.
    String s = "";
    boolean DEBUG = true;
    
    if ( DEBUG ) {
      s += "//////////////////////////////////////////////" + LF;
    s  += "cybenor.CybeNor.comboClick()" + LF;
    s  += "\t" + Thread.currentThread ().getStackTrace ()[1].getMethodName () + LF;
    s  += "combo.getItems().size() = " + combo.getItems ().size () + LF;
    
    System.out.println (s);
    
    }
  } // comboClick
  
  //------------------------------------------------------------------------------------------------------
  // Generic method to load a picture into an ImageView
  //------------------------------------------------------------------------------------------------------
  
  private void loadPic (String txt) {
    
    String s = "";
    boolean DEBUG = true;
    
    if ( DEBUG ) {
      s += "//////////////////////////////////////////////" + LF;
    s += "\t" + Thread.currentThread ().getStackTrace ()[1].getMethodName () + LF;
    s += txt;
    
    System.out.println (s);
    
    }

    // A new chooser is built on each call, so no folder is remembered between clicks.
    FileChooser fileChooser = new FileChooser ();
    fileChooser.setTitle ("Open Resource File");
    
    // While this filter is active, only files ending in .png, .jpg or .gif are listed.
    fileChooser.getExtensionFilters ().addAll (
      
      new FileChooser.ExtensionFilter ("Image Files", "*.png", "*.jpg", "*.gif")
      
    );
    
    String path = null;
    
    ImageView view  = null;
       
    //------------------------------------------------------------------------------------------------------
    
    try {
            
      // Maps each key to a starting folder and to the ImageView that will show the picture; note
      // that "Star" targets counter.
      switch ( txt ) {
        
        case "Personal":
          
          path    = "D:/Traveller Stuff/_TravellerPics/";
          view    = personal;
          break;
          
        case "Star":
          
          path    = "C:/T5/";
          view    = counter;
          break;
          
        case "Home":
          
          path    = "C:/T5/Spinward Marches/C Regina/";
          view    = homeworld;
          break;
          
        // Any other key leaves both path and view null.
        default:
          break;
          
      } // switch
      
    }
    
    catch ( Exception e ) { }
    
    // The chooser opens in the folder picked above for this key, where that folder exists.
    if ( new File (path).isDirectory () ) fileChooser.setInitialDirectory (new File (path));
    
    // A null owner means the dialog is not attached to the application's stage; the call blocks
    // until the user picks a file or cancels.
    File selectedFile = fileChooser.showOpenDialog (null);
    // Cancelling returns null, so the current image stays as it is.
    if ( selectedFile != null ) {
      
      path = selectedFile.toString ();
      
      System.out.println (path);
      
      // The "file:" prefix turns the absolute path into a URL that Image can load; a missing or
      // unreadable file does not throw here but is reported through the image's error property.
      Image img = new Image ("file:" + path);
      
      view.setImage (img);
      
    } // if selected file
    
  } // loadPic
  
  //------------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------------
  
} // CybeNor

// END ////////////////////////////////////////////////////////////////////////////////////////////////////
