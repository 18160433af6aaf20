/*
 * Provides a right-click popup for the model and object tables, plus the sort routines behind
 * them. The tab selected in applet.mTable.jtp picks the target: index 0 means the model table
 * (modJt, modTm), and any other index means the object table (objJt, objTm). Open looks up the
 * selected rows' names in applet.dStruct and shows the linked page in the applet's own window.
 * Load opens each matching model's address in a named window. Sorting repeats bubble passes over
 * the table model, comparing names or types case-insensitively in the direction set by the table's
 * nup or tup flag.
 */
package Classic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

// TablePopupMenu
public class JTablePopupMenu extends JPanel
    implements PopupMenuListener, MouseListener, ActionListener {

    /**
     * Both flags are reset to false at the end of either sort.
     */
    protected boolean nOrd = false;
    protected boolean tOrd = false;

    protected JMenuItem alphItem;
    protected JMenuItem typeItem;
    protected JMenuItem clearItem;
    protected JMenuItem showItem;
    protected JMenuItem loadItem;
    
    protected JPopupMenu popup;

    /**
     * Set by both modelShow and objectShow to the URL they open.
     */
    private URL modelSite;
    private URL objectSite;
    private JClassicWL applet; 
    private ResourceBundle    resource;

    
    // Konstruktor erzeugt PopUp Menue
    public JTablePopupMenu (JClassicWL app) {
       applet  = app;
       // resource must already be loaded in the applet, which is why JClassicWL creates this menu
       // after calling getBundle.
       resource = applet.resource;

       popup = new JPopupMenu();     

       showItem = new JMenuItem(resource.getString("Open.MNI"));
	   showItem.setHorizontalTextPosition(JMenuItem.RIGHT);
	   showItem.addActionListener(this);
	   
	   loadItem = new JMenuItem(resource.getString("Load.MNI"));
	   loadItem.setHorizontalTextPosition(JMenuItem.RIGHT);
	   loadItem.addActionListener(this);
	   
	   popup.setBorder(new BevelBorder(BevelBorder.RAISED));
       popup.addPopupMenuListener(this);

       // The panel listens to its own mouse events, so a popup trigger anywhere on it can open the
       // menu.
       this.addMouseListener(this);
     }
  
     // on Action Event
     public void actionPerformed(ActionEvent e){
        // Menu items carry their localized label as their action command. Commands are therefore
        // matched against the same bundle keys used to build the items.
        String s = e.getActionCommand();

        if( s.equals( resource.getString( "Open.MNI") ) ) {
             int index = applet.mTable.jtp.getSelectedIndex();
             // Tab 0 holds the model table; any other tab is treated as the object table.
             if(index == 0)
               modelShow();
                else
               objectShow();
          }
		else
	  	if( s.equals( resource.getString( "Load.MNI") ) ) {
                // Load always works on the model table, whichever tab is selected.
                modelLoad();  
        }
     }    
    
    // Sortierung nach Namen  
    public void bubblesortName(){

	    // Sorts rows by the text of the JLabel in column 0, ignoring case. The order is ascending
	    // when applet.mTable.nup is true and descending otherwise. Passes repeat until one pass
	    // makes no swap. Equal names never swap, and each swap removes one out-of-order pair, so
	    // the loop ends.
	    int index = applet.mTable.jtp.getSelectedIndex();
        if(index == 0){	    
	       // wieviele Elemente sollen sotiert werden
           int rowCount = applet.mTable.modJt.getRowCount();
		   // The row count comes from the JTable, while the values come from its model. With 0 or
		   // 1 rows the inner loop never runs, and a single pass ends the sort.
		   boolean notchanged = false;
		   do {
                notchanged = true;
		        if( applet.mTable.nup == true ) {
		           // aufsteigend ordnen
		           for (int j = 0; j < rowCount - 1; j++) {
				       // erste Spalte auslesen
			           Object tableObject = applet.mTable.modTm.getValueAt(j, 0);
			           // A pair is compared only when both cells are JLabels, so swaps never
			           // involve a non-label row. Such a row keeps its index, and the label rows
			           // on either side of it are sorted only within their own stretch.
			           if (tableObject instanceof JLabel) {
     		              // first Element auspacken
			              JLabel label = (JLabel) tableObject;
			              tableObject  = label.getText();
			              // next
			              Object newObject = applet.mTable.modTm.getValueAt(j+1, 0);
			              if (newObject instanceof JLabel) {
			                 // second Element auspacken
			                 JLabel nLabel = (JLabel) newObject;
			                 newObject     = nLabel.getText();
		                     // vergleichen
			                 if (tableObject.toString().toLowerCase().compareTo(newObject.toString().toLowerCase()) > 0) {
			                    // Zeilen austauschen
				                applet.mTable.modTm.moveRow(j, j, j+1);
			                    // einmal umtauschen reicht noch nicht 
                                notchanged = false;
			                 }
			              }
			           }
		           }
		        } else {
		           // absteigend ordnen
		           for (int j = 0; j < rowCount - 1; j++) {
		               // erste Spalte auslesen
			           Object tableObject = applet.mTable.modTm.getValueAt(j, 0);
			           if (tableObject instanceof JLabel) {
     		              // first Element auspacken
			              JLabel label = (JLabel) tableObject;
			              tableObject  = label.getText();
			              // next
			              Object newObject = applet.mTable.modTm.getValueAt(j+1, 0);
			              if (newObject instanceof JLabel) {
			                 // second Element auspacken
			                 JLabel nLabel = (JLabel) newObject;
			                 newObject     = nLabel.getText();
		                     // vergleichen
			                 if (tableObject.toString().toLowerCase().compareTo(newObject.toString().toLowerCase()) < 0) {
			                    // Zeilen austauschen
				                applet.mTable.modTm.moveRow(j, j, j+1);
			                    // einmal umtauschen reicht noch nicht 
                                notchanged = false;
			                 }
			              }
			           }
		           }
		        } 
		   } while( notchanged == false );
	
		} else { 
	      // wieviele Elemente sollen sotiert werden
          int rowCount = applet.mTable.objJt.getRowCount();
		  // The object-table branch repeats the model-table logic on objJt and objTm, with the
		  // same label check and the same direction flag.
		  boolean notchanged = false;
		  do {
             notchanged = true;
		     if( applet.mTable.nup == true ) {
		         // aufsteigend ordnen
		         for (int j = 0; j < rowCount - 1; j++) {
				     // erste Spalte auslesen
			         Object tableObject = applet.mTable.objTm.getValueAt(j, 0);
			         if (tableObject instanceof JLabel) {
     		            // first Element auspacken
			            JLabel label = (JLabel) tableObject;
			            tableObject  = label.getText();
			            // next
			            Object newObject = applet.mTable.objTm.getValueAt(j+1, 0);
			            if (newObject instanceof JLabel) {
			               // second Element auspacken
			               JLabel nLabel = (JLabel) newObject;
			               newObject     = nLabel.getText();
		                   // vergleichen
			               if (tableObject.toString().toLowerCase().compareTo(newObject.toString().toLowerCase()) > 0) {
			                   // Zeilen austauschen
				               applet.mTable.objTm.moveRow(j, j, j+1);
			                   // einmal umtauschen reicht noch nicht 
                               notchanged = false;
			               }
			            }
			         }
		         }
		     } else {
		         // absteigend ordnen
		         for (int j = 0; j < rowCount - 1; j++) {
		             // erste Spalte auslesen
			         Object tableObject = applet.mTable.objTm.getValueAt(j, 0);
			         if (tableObject instanceof JLabel) {
     		            // first Element auspacken
			            JLabel label = (JLabel) tableObject;
			            tableObject  = label.getText();
			            // next
			            Object newObject = applet.mTable.objTm.getValueAt(j+1, 0);
			            if (newObject instanceof JLabel) {
			               // second Element auspacken
			               JLabel nLabel = (JLabel) newObject;
			               newObject     = nLabel.getText();
		                   // vergleichen
			               if (tableObject.toString().toLowerCase().compareTo(newObject.toString().toLowerCase()) < 0) {
			                   // Zeilen austauschen
				               applet.mTable.objTm.moveRow(j, j, j+1);
			                   // einmal umtauschen reicht noch nicht 
                               notchanged = false;
			               }
			            }
			         }
		      }
		   }
        } while( notchanged == false );
	}
	
	// Umsortieren der Pfeiltaste Alph
	nOrd = false;
	// Both arrow flags are cleared after any name sort, whichever table was sorted.
	tOrd = false;	  
  }
   
    // Sortierung nach Typ 
    public void bubblesortType(){


	    // Sorts by the toString text of column 1, lowercased, ascending when applet.mTable.tup is
	    // true and descending otherwise. Unlike the name sort, there is no JLabel check, so every
	    // row takes part. Every cell in column 1 must therefore be non-null, or toString throws
	    // NullPointerException.
	    int index = applet.mTable.jtp.getSelectedIndex();
        if(index == 0){	    
           // wieviele Elemente sollen sotiert werden
           int rowCount = applet.mTable.modJt.getRowCount();
		   boolean notchanged = false;
		   do {
              notchanged = true;
   		      // Ascending example: types "Model" above "group" lower to "model" and "group".
   		      // compareTo is positive, so the two rows swap.
   		      if( applet.mTable.tup == true ) {
		          // aufsteigend ordnen
		          for (int j = 0; j < rowCount - 1; j++) {
                      // ersten vergleichen
			          String left  = applet.mTable.modTm.getValueAt(j, 1).toString().toLowerCase();
                      // next
			          String right = applet.mTable.modTm.getValueAt(j+1, 1).toString().toLowerCase();
		              // vergleichen
			          if (left.compareTo(right) > 0) {
			            // Zeilen austauschen
				        applet.mTable.modTm.moveRow(j, j, j+1);
			            // einmal umtauschen reicht noch nicht 
                        notchanged = false;
			          }
		          }
		      } else {
		          // absteigend ordnen
		          for (int j = 0; j < rowCount - 1; j++) {
                      // ersten vergleichen
			          String left  = applet.mTable.modTm.getValueAt(j, 1).toString().toLowerCase();
                      // next
			          String right = applet.mTable.modTm.getValueAt(j+1, 1).toString().toLowerCase();
		              // vergleichen
			          if (left.compareTo(right) < 0) {
			             // Zeilen austauschen
				         applet.mTable.modTm.moveRow(j, j, j+1);
			             // einmal umtauschen reicht noch nicht 
                         notchanged = false;
			          }
		         }
		     }
           } while( notchanged == false );

	    } else {
	       // wieviele Elemente sollen sotiert werden
           int rowCount = applet.mTable.objJt.getRowCount();
		   // The object-table branch applies the same column-1 comparison to objJt and objTm.
		   boolean notchanged = false;
	  	  do {
              notchanged = true;
   		      if( applet.mTable.tup == true ) {
		          // aufsteigend ordnen
		          for (int j = 0; j < rowCount - 1; j++) {
                      // ersten vergleichen
			          String left  = applet.mTable.objTm.getValueAt(j, 1).toString().toLowerCase();
                      // next
			          String right = applet.mTable.objTm.getValueAt(j+1, 1).toString().toLowerCase();
		              // vergleichen
			          if (left.compareTo(right) > 0) {
			              // Zeilen austauschen
				          applet.mTable.objTm.moveRow(j, j, j+1);
			              // einmal umtauschen reicht noch nicht 
                          notchanged = false;
			          }
		          }
		      } else {
		          // absteigend ordnen
		          for (int j = 0; j < rowCount - 1; j++) {
                      // ersten vergleichen
			          String left  = applet.mTable.objTm.getValueAt(j, 1).toString().toLowerCase();
                      // next
			          String right = applet.mTable.objTm.getValueAt(j+1, 1).toString().toLowerCase();
		              // vergleichen
			          if (left.compareTo(right) < 0) {
			              // Zeilen austauschen
				          applet.mTable.objTm.moveRow(j, j, j+1);
			              // einmal umtauschen reicht noch nicht 
                          notchanged = false;
			          }
		          }
		      }
           }  while( notchanged == false );
        }
	
	    // Umsortieren der Pfeiltaste Typ
       nOrd = false;
       // As in the name sort, both arrow flags are cleared afterwards.
       tOrd = false;	  
     }  

    private void checkPopup(MouseEvent e) {
        // Checking for the trigger on press, release and click covers platforms that signal the
        // popup on different mouse events.
        if (e.isPopupTrigger()) {
        // The menu opens at the mouse position, measured relative to this panel.
        popup.show(this, e.getX(), e.getY());
    }     
    
  }
  
 /**
  * For each selected row of the model table, takes the JLabel text in column 0 and compares it
  * with each name in dStruct.m_nArray, up to mSize. For a matching entry j, the address in
  * m_dArray[j] is used only when it has more than one character. It is then normalized by the tree
  * popup's GetCorrectURLString and opened in a window named target plus j.
  */
 private void modelLoad(){
    // Primary Key des Elements, was geoeffnet werden soll
    int  rc      = applet.mTable.modJt.getSelectedRowCount();
    int[] selRows = applet.mTable.modJt.getSelectedRows();

    for(int i = 0; i < rc; i++){
        Object model = applet.mTable.modTm.getValueAt(selRows[i],0);
        if (model instanceof JLabel){
            // first Element auspacken
			JLabel label = (JLabel) model;
			model     = label.getText();

			    // The scan does not stop at a match, so every selected row and every matching
			    // entry is handled. Because the window name depends on j, opening the same entry
			    // again reuses its window.
			    for (int j = 0; j < applet.dStruct.mSize; j++)
                try{
                    // vergleichen
                    if(model == applet.dStruct.m_nArray[j]){
                       String URLString = applet.dStruct.m_dArray[j];
                       int   len       = URLString.length();
                       if(len > 1)
                       {
                           // Modelfile
                           URLString = applet.gPopup.GetCorrectURLString(URLString);
                           // A malformed address throws here. The catch skips only this entry, and
                           // the scan goes on with the next j.
                           URL AWLFile = new URL(URLString);
                           applet.getAppletContext().showStatus(" "+ URLString +".");
                           applet.getAppletContext().showDocument(AWLFile, "target" + j);
                        }
                    }
                }// end of Try
                catch (MalformedURLException e) {}
        }
     }
  }
    
 /**
  * Opens the page in m_hArray for the first selected model row whose name matches an entry, then
  * returns. Because of the return, any further selected rows are ignored. The _self target
  * replaces the page that holds the applet.
  */
 private void modelShow(){
    // Primary Key des Elements, was geoeffnet werden soll
    int  rc      = applet.mTable.modJt.getSelectedRowCount();
    int[] selRows = applet.mTable.modJt.getSelectedRows();

    for(int i = 0; i < rc; i++){
        Object model = applet.mTable.modTm.getValueAt(selRows[i],0);
        if (model instanceof JLabel){
			   //first Element auspacken
			   JLabel label = (JLabel) model;
			   model     = label.getText();

           for (int j = 0; j < applet.dStruct.mSize; j++)
           try{
              // vergleichen
              if(model == applet.dStruct.m_nArray[j]){
                   String URLString = applet.dStruct.m_hArray[j];
                   URLString = applet.gPopup.GetCorrectURLString(URLString);

                   applet.showStatus(URLString);

                   // A malformed URL is caught for this entry only, and the scan continues with
                   // the next one.
                   modelSite = new URL(URLString);
                   applet.getAppletContext().showDocument(modelSite, "_self");                                              
                   return;
              }
           }// end of Try
           catch (MalformedURLException e) {}
      }
    }
 }


    
     // Lauscht den Mouse Event
    public void mouseClicked (MouseEvent e) {
        // Clicks, presses and releases all go to checkPopup; entering or leaving the panel needs
        // no action.
        checkPopup(e);
    }
    
    public void mouseEntered(MouseEvent e) {
    } 			

    public void mouseExited(MouseEvent e) {
	} 

    public void mousePressed(MouseEvent e) {
        checkPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        checkPopup(e);
    }
	
 /**
  * Works like modelShow but on the object table. Names are compared with equals against o_nArray
  * up to oSize, and the page address comes from o_hArray.
  */
 private void objectShow(){
    // Primary Key des Elements, was geoeffnet werden soll
    int  rc      = applet.mTable.objJt.getSelectedRowCount();
    int[] selRows = applet.mTable.objJt.getSelectedRows();

    for(int i = 0; i < rc; i++){
        Object model = applet.mTable.objTm.getValueAt(selRows[i],0);
        if (model instanceof JLabel){
			   //first Element auspacken
			   JLabel label = (JLabel) model;
			   model     = label.getText();

           for (int j = 0; j < applet.dStruct.oSize; j++)
           try{
              // vergleichen
              if(model.equals(applet.dStruct.o_nArray[j])){
                   String URLString = applet.dStruct.o_hArray[j];
                   URLString = applet.gPopup.GetCorrectURLString(URLString);

                   applet.showStatus(URLString);

                   modelSite = new URL(URLString);
                   // The _self target again replaces the applet's page, and the return ends the
                   // search after the first match.
                   applet.getAppletContext().showDocument(modelSite, "_self");                                              
                   return;
              }
           }// end of Try
           catch (MalformedURLException e) {}
      }
    }
 }

    public void popupMenuCanceled (PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible (PopupMenuEvent e) {
	}

    public void popupMenuWillBecomeVisible (PopupMenuEvent e) {
    }
    
}
