/*
 * Controller with one injected ID text field and an initialize method with an empty body, so when
 * FXMLLoader uses this class nothing runs after injection.
 */
package cybenor;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextField;

public class CybeNorController implements Initializable {
    
    @FXML private TextField ID;
    
  //------------------------------------------------------------------------------------------------------
  
  @Override
  public void initialize (URL url, ResourceBundle rb) {
    
    
    
  } // initialize
  
  //------------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------------
  
} // CybeNorController

// END ////////////////////////////////////////////////////////////////////////////////////////////////////
