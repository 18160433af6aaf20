/*
 * Builds the applet's user interface from its applet-tag parameters. It reads the file and locale
 * parameters, loads the localized "classic" resource bundle, and creates the reader, the data
 * structure, both popup menus, the group tree and the table. The tree and the table sit side by
 * side in a horizontal split pane. Every helper receives this applet and reaches the others
 * through its fields. The resource bundle must therefore be loaded before the popup menus are
 * built, because JTablePopupMenu reads applet.resource in its constructor. Two toggle buttons
 * above the tree switch between the model, object and mini trees.
 */
package Classic;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <code>JClassicWL</code> ist die Hauptklasse.
 */
public class JClassicWL extends JApplet{

    public JClassicWL  applet;
    public JDataStruct dStruct;

    protected JGroupTree   groupTree;           // JGroupTree-Seite implementieren
    protected JMyTable     mTable;              // JMyTable-Seite implementieren
    protected JReadFile    read;                // JReadFile-Seite implementieren
    
    protected JToggleButton mButton;            // Modell-Button
    protected JToggleButton oButton;            // Objekt-Button

    protected JTreePopupMenu  gPopup;           // PopupMenu fuer Baum schaffen
    protected JTablePopupMenu tablePopupMenu;   // PopupMenu fuer Tabelle schaffen
        
    /**
     * Full addresses built in init by appending the file parameter to the codebase string with no
     * separator added. Each one stays null when its parameter is absent from the applet tag.
     */
    protected String mFile;
    protected String gFile;
    protected String oFile;
    
    protected ResourceBundle resource;
    protected String         language;

    private Container contentPane;
    private DefaultMutableTreeNode tipNode;

    private boolean mod  = false;
    private boolean mini = true;

    private final String   PARAM_modelfile  = "modelfile";
    private String         modelFile;

    private final String    PARAM_groupfile = "groupfile";
    private       String         groupFile;

    private final String    PARAM_objectfile = "objectfile";
    private       String         objectFile;

    private final String    PARAM_width  = "width";
    private final String    PARAM_height = "height";
    
    private Locale locale = null;
    
    /**
     * Set true only when the objectfile parameter is present.
     */
    public boolean withObj = false;

    /**
     * Init der Klasse.
     */
    public void init() {

        // Tries the platform's system look and feel. Any failure is ignored, so the current
        // default look and feel stays in place.
        try {
	      String classicLAF = UIManager.getSystemLookAndFeelClassName();
	      UIManager.setLookAndFeel(classicLAF);
        } catch (Exception e) {
	      // Classic L&F nicht vorhanden
        }
     
        String groupParam = getParameter(PARAM_groupfile);
        if ( groupParam != null ) {
           groupFile = groupParam;
           gFile     = getCodeBase().toString() + groupFile;
        }
    
        String modelParam = getParameter(PARAM_modelfile);
        if ( modelParam != null ) {
           modelFile = modelParam;
           mFile     = getCodeBase().toString() + modelFile;
        }
        
        String objectParam = getParameter(PARAM_objectfile);
        if ( objectParam != null ) {
           withObj    = true;
           objectFile = objectParam;
           oFile      = getCodeBase().toString() + objectFile;
        }


        // Sprache
        String parameter = getParameter("Locale");

        // The Locale parameter holds a language and an optional country separated by spaces. For
        // example, "de AT" gives language de and country AT, while "de" alone gives country "". A
        // blank value makes the first nextToken throw; that is caught and leaves locale null.
        if( parameter != null){
          try{
             StringTokenizer tokens = new StringTokenizer(parameter, " ");

             language = tokens.nextToken();
             String country = "";
              if (tokens.hasMoreTokens()){
                country = tokens.nextToken();
              }
              locale = new Locale(language, country);
             }
             catch (NoSuchElementException e){}
        }

        // Falls back to the JVM default locale when the parameter is missing, blank or had no
        // tokens.
        if (locale == null){
          locale = Locale.getDefault();
        }
       
	    // Must run before the popup menus are created, because their constructors read resource.
	    // getBundle throws MissingResourceException if no classic bundle matches.
	    resource = ResourceBundle.getBundle("classic", locale);
        
	    // Uebernimmt die Dimensionen aus dem Applet-Tag
        applet = this;

        // Width and height have no fallback. A missing or non-numeric value makes parseInt throw
        // and aborts init.
        int   height    = Integer.parseInt(getParameter(PARAM_height));
        int   width     = Integer.parseInt(getParameter(PARAM_width ));
        Dimension site  = new Dimension(width, height);
      
        // JReadFile-Seite implementieren	   
        read = new JReadFile(applet);  
        dStruct = new JDataStruct(applet);  

        // PopupMenu fuer Baum implementieren       
        gPopup = new JTreePopupMenu(applet); 
        // PopupMenu fuer Tabelle implementieren
        tablePopupMenu = new JTablePopupMenu(applet);

        // JGroupTree-Seite implementieren
        groupTree = new JGroupTree(applet);

        // JMyTable-Seite implementieren
        mTable = new JMyTable(applet);
        
        // The true argument and setContinuousLayout both make the split pane redraw both sides
        // while the 4-pixel divider is dragged.
        JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true,
                                       groupTree, mTable);
        sp.setOneTouchExpandable(false);
        sp.setDividerSize(4);
        sp.setContinuousLayout(true);

        contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(sp, BorderLayout.CENTER);
	    setContentPane(sp);
       
	    // ActionListener implementieren
	    ActionListener meinListener = new ActionListener() {
	    // A toggle button's action command defaults to its label text. The listener therefore
	    // tells the two buttons apart by comparing with the same localized strings used to label
	    // them. Selecting a button builds its tree, and deselecting it falls back to the mini
	    // tree. The buttons are not grouped, so both can be selected at once and the last click
	    // decides which tree is shown.
	    public void actionPerformed(ActionEvent e) {

	         if (e.getActionCommand().equals(resource.getString("ModButton.BTN"))) {
		        // je nach Button-Zustand Modell- oder Minibaum aufbauen
		            if (mButton.isSelected()) {
                        groupTree.modelTreeConstruct();
		            } else {           
                        groupTree.miniTreeConstruct();
                    }     
             } else if (e.getActionCommand().equals(resource.getString("ObjButton.BTN"))) {
		               // je nach Button-Zustand Objekt- oder Minibaum aufbauen
		               if (oButton.isSelected()) {
                           groupTree.objectTreeConstruct();
		               } else {           
                           groupTree.miniTreeConstruct();
                       }    
            }  	            
         }
       };
	   
       // ToggleButtons erzeugen und initialisieren	  
       mButton = new JToggleButton(resource.getString("ModButton.BTN"));
       oButton = new JToggleButton(resource.getString("ObjButton.BTN"), false);
       JPanel buttonPanel = new JPanel();
       
       // Die ToggleButtons bekommen einen ActionListener
       mButton.addActionListener(meinListener);
       oButton.addActionListener(meinListener);

       buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
       buttonPanel.add(mButton);
       buttonPanel.add(oButton);
       // The button row goes into the north area of the tree panel, above the tree itself.
       groupTree.add(buttonPanel, BorderLayout.NORTH);	
     
	   // Builds the model tree directly. setSelected only syncs the button's state and fires no
	   // ActionEvent, so the listener does not build the tree a second time.
	   groupTree.modelTreeConstruct();
	   mButton.setSelected(true);
    }
}
