package Classic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import unnamed.ClassicLotusSAP;

/**
 * Here we construct a popup menu for the JPanel groupTree. There is an ActionListener to perform the
 * selected items. It is easy to perform all the data which are in this array or only a few.<BR>
 * In the second case it is possible to open a minitree which only contains the tips of the selected nodes.
 */
public class JTreePopupMenu extends JPanel implements ActionListener, PopupMenuListener
{
    /** The popup menu */
    protected JPopupMenu popup;

    /** Menu item for the model tree */
    protected JMenuItem modelItem;
    /** Menu item for the group tree */
    protected JMenuItem groupItem;
    /** Menu item for the object tree */
    protected JMenuItem objectItem;
    /** Menu item to open the rsp data in a browser window */
    protected JMenuItem showItem;
    /** Menu item to load the selected data files in different browser windows */
    protected JMenuItem loadItem;
    /** Menu item for finding the model */
    protected JMenuItem searchMItem;
    /** Menu item for finding the object */
    protected JMenuItem searchOItem;
    /** Menu item to start the sap gui */
    protected JMenuItem r3Item;
    /** Menu item to start the lotus gui */
    protected JMenuItem lotusItem;
    protected JMenuItem verknItem;

    /** The check box to load all data files which are below the selected nodes  */
    protected JCheckBox checkBox;

    /** The menu for the search items */
    protected JMenu searchMenu;

    private JOptionPane option = new JOptionPane();
    /** The JFrame for the model search */
    private JFrame fm = new JFrame();
    /** The JFrame for the object search */
    private JFrame fo = new JFrame();

    private boolean sel = true;
    private boolean b = false;
    /** The input value for the model or object name */
    private String inputValue;
    /** The lotus name of the model */
    private String mLotus;
    /** The lotus name of the object */
    private String oLotus;
    /** The sap name of the model */
    private String mSap;
    /** The sap name of the object */
    private String oSap;

    /** The resource bundle */
    private ResourceBundle resource;

    /** The parent applet is JClassicWL */
    private JClassicWL applet;

    private Integer integer;

    /**
     * Constructor of JTreePopupMenu.
     *
     * @param applet The parent JClassicWL applet
     */
    public JTreePopupMenu(JClassicWL applet)
    {
        this.applet = applet;

        resource = applet.resource;

        popup = new JPopupMenu();
        popup.addPopupMenuListener(this);
        // for the choice between model, object and group tree
        groupItem = new JMenuItem(resource.getString("GroupTree.MNI"));
        groupItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        groupItem.addActionListener(this);
        modelItem = new JMenuItem(resource.getString("ModTree.MNI"));
        modelItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        modelItem.addActionListener(this);
        objectItem = new JMenuItem(resource.getString("ObjTree.MNI"));
        objectItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        objectItem.addActionListener(this);

        // for opening a rsp data
        showItem = new JMenuItem(resource.getString("Open.MNI"));
        showItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        showItem.addActionListener(this);
        // for loading the data files of a group or model from tree in a new browser window
        loadItem = new JMenuItem(resource.getString("Load.MNI"));
        loadItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        loadItem.addActionListener(this);
        // to activate the sap gui
        r3Item = new JMenuItem(resource.getString("Sap.MNI"));
        r3Item.setHorizontalTextPosition(SwingConstants.RIGHT);
        r3Item.addActionListener(this);
        // to activate the lotus gui
        lotusItem = new JMenuItem(resource.getString("Lotus.MNI"));
        lotusItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        lotusItem.addActionListener(this);

        // for the search menu
        searchMenu = new JMenu(resource.getString("Search.MNU"));
        searchMItem = new JMenuItem(resource.getString("MSearch.MNI"));
        searchMItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        searchMItem.addActionListener(this);
        searchOItem = new JMenuItem(resource.getString("OSearch.MNI"));
        searchOItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        searchOItem.addActionListener(this);
        searchMenu.add(searchMItem);
        searchMenu.add(searchOItem);

        checkBox = new JCheckBox(resource.getString("AllElements.MNI"));
        checkBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        checkBox.addActionListener(this);
    }


    /**
     * Get the correct URL string; relative paths are resolved against the code base.
     *
     * @param sRelOrAbsURL Relative or absolute URL String
     */
    public String GetCorrectURLString(String sRelOrAbsURL)
    {
        if (sRelOrAbsURL.startsWith("http:") || sRelOrAbsURL.startsWith("https:"))
        {
            return sRelOrAbsURL;
        }
        if (sRelOrAbsURL.startsWith("file://"))
        {
            return sRelOrAbsURL;
        }
        if (sRelOrAbsURL.length() > 1 && sRelOrAbsURL.charAt(1) == ':')
        {
            return "file:///"+sRelOrAbsURL;
        }
        // The "//" and "\\" checks must come before the single "/" and "\" checks below, or UNC
        // and network paths would be resolved against the code base instead of becoming "file:"
        // URLs.
        if (sRelOrAbsURL.startsWith("//")  ||   // a relative URL should not begin with
            sRelOrAbsURL.startsWith("\\\\") )   // "\\" or "//".
        {
            return "file:"+sRelOrAbsURL;
        }
        if (sRelOrAbsURL.startsWith("/")  ||
            sRelOrAbsURL.startsWith("\\"))
        {
            return applet.getCodeBase().toString()+"../.."+sRelOrAbsURL;
        }
        if (sRelOrAbsURL.startsWith("./")  ||
            sRelOrAbsURL.startsWith(".\\"))
        {
            // The leading "./" or ".\" is dropped before appending, so "./x.rsp" becomes
            // "<codebase>../../x.rsp".
            return applet.getCodeBase().toString()+"../../"+
                                   sRelOrAbsURL.substring(2);
        }
        // Paths starting with ".." are handled the same way as any other relative path. "../x.rsp"
        // becomes "<codebase>../../../x.rsp", one level above the other relative forms.
        if (sRelOrAbsURL.startsWith(".."))
        {
            return  applet.getCodeBase().toString()+"../../"+sRelOrAbsURL;
        }
        return  applet.getCodeBase().toString()+"../../"+sRelOrAbsURL;
    }


   /**
    * The method is implemented to catch the fired events of this JTreePopupMenu.
    *
    * @param e The ActionEvent e indicates the fired event
    */
    public void actionPerformed(ActionEvent e)
    {
        // Commands are matched by comparing against the localized menu texts. This only works
        // while each item's action command is its label, and while no two labels in the bundle are
        // equal.
        String s = e.getActionCommand();
        if (s.equals(resource.getString("ModTree.MNI")))
        {
            // If the model button was not selected, the mini tree is rebuilt first and then the
            // model tree is built on top of it. If it was already selected, only the object button
            // is cleared and the mini tree is rebuilt.
            if (!applet.mButton.isSelected())
            {
                applet.mButton.setSelected(true);
                applet.oButton.setSelected(false);
                applet.groupTree.miniTreeConstruct();
                applet.groupTree.modelTreeConstruct();
            }
            else
            {
                applet.oButton.setSelected(false);
                applet.groupTree.miniTreeConstruct();
            }
        }
        else if (s.equals(resource.getString("ObjTree.MNI")))
        {
            if (!applet.oButton.isSelected())
            {
                applet.oButton.setSelected(true);
                applet.mButton.setSelected(false);
                applet.groupTree.miniTreeConstruct();
                applet.groupTree.objectTreeConstruct();
            }
            else
            {
                applet.mButton.setSelected(false);
                applet.groupTree.miniTreeConstruct();
            }
        }
        else if (s.equals(resource.getString("GroupTree.MNI")))
        {
            applet.mButton.setSelected(false);
            applet.oButton.setSelected(false);
            applet.groupTree.miniTreeConstruct();
        }
        else if (s.equals(resource.getString("Open.MNI")))
        {
            // A node counts as a model only when mod is set and objItem is not. Every other case
            // is opened as an object.
            if (applet.groupTree.mod && !applet.groupTree.objItem)
            {
                showModel();
            }
            else
            {
                showObject();
            }
        }
        else if (s.equals(resource.getString("Load.MNI")) & checkBox.isSelected())
        {   // load a selected model in different windows
            // When groupTree.groupSelected is false, the selection is treated as model nodes and
            // loaded through loadModel, whatever the check box state.
            if (!applet.groupTree.groupSelected)
            {
                loadModel();
            }
            else
            {
                loadAllGroupModel();
            }
        }
        else if (s.equals(resource.getString("Load.MNI")) & !checkBox.isSelected())
        {   // load a selected model in different windows
            if (!applet.groupTree.groupSelected)
            {
                loadModel();
            }
            else
            {
                loadGroupModel();
            }
        }
        else if (s.equals(resource.getString("Lotus.MNI")))
        {
            if (applet.groupTree.modItem)
            {
                startModelLotus();
            }
            else
            {
                startObjectLotus();
            }
        }
        else if (s.equals(resource.getString("Sap.MNI")))
        {
            if (applet.groupTree.modItem)
            {
                startModelSap();
            }
            else
            {
                startObjectSap();
            }
        }
        else if (s.equals(resource.getString("MSearch.MNI")))
        {
            inputValue = JOptionPane.showInputDialog(fm,
                                                     resource.getString("Modelname.DBI"),
                                                     resource.getString("MSearchTitle.DBT"),
                                                     JOptionPane.QUESTION_MESSAGE);
            // A cancelled dialog returns null and an empty entry returns "". Both end the action
            // before any search runs or the tab changes.
            if (inputValue == null || inputValue.length()==0)
            {
                return;
            }
            // The check box decides between the big and the little search, just as it decides the
            // table variant below.
            if (checkBox.isSelected())
            {
                applet.mTable.bigModSearch(inputValue);
            }
            else
            {
                applet.mTable.littleModSearch(inputValue);
            }
            applet.mTable.jtp.setSelectedComponent(applet.mTable.modJsp);
        }
        else if (s.equals(resource.getString("OSearch.MNI")))
        {
            inputValue= JOptionPane.showInputDialog(fo,
                                                    resource.getString("Objectname.DBI"),
                                                    resource.getString("OSearchTitle.DBT"),
                                                    JOptionPane.QUESTION_MESSAGE);
            if (inputValue == null || inputValue.length()==0)
            {
                return;
            }
            if (checkBox.isSelected())
            {
                applet.mTable.bigObjSearch(inputValue);
            }
            else
            {
                applet.mTable.littleObjSearch(inputValue);
            }
            applet.mTable.jtp.setSelectedComponent(applet.mTable.objJsp);
        }
        else if (s.equals(resource.getString("AllElements.MNI")))
        {
            // The table is cleared before it is refilled, so toggling the check box never mixes
            // big and little rows.
            applet.mTable.clearTable();
            if (checkBox.isSelected())
            {
                applet.mTable.bigModTable();
                applet.mTable.bigObjTable();
            }
            if (!checkBox.isSelected())
            {
                applet.mTable.littleModTable();
                applet.mTable.littleObjTable();
            }
            // check again whether a selected group still has a model with a rsp file
            if (applet.groupTree.dLoad)
            {
                applet.groupTree.dLoad = false;
                TreePath[] paths;
                // getSelectionPaths returns null when nothing is selected. The loop bound is taken
                // from getSelectionCount, which is zero in that case, so the null array is never
                // indexed.
                int pAnz             = applet.groupTree.tree.getSelectionCount();
                paths = applet.groupTree.tree.getSelectionPaths();
                for (int j = 0; j < pAnz; j++)
                {
                    if (paths[j] != null)
                    {
                        applet.groupTree.tipNode = (DefaultMutableTreeNode) paths[j].
                                            getLastPathComponent();
                        for (int i = 0; i < applet.dStruct.aSize; i++)
                        {
                            if (applet.groupTree.tipNode == applet.groupTree.parentArray[i])
                            {
                                for (int index = 0; index < applet.dStruct.mSize; index++)
                                {
                                    // Groups and models are linked by name. zArray[i] is the group
                                    // of parentArray[i], and m_pArray[k] is the parent group of
                                    // model k.
                                    if (applet.dStruct.zArray[i].equals(applet.dStruct.m_pArray[index]))
                                    {
                                        int l = applet.dStruct.m_dArray[index].length();
                                        // we have a rsp file
                                        if (l > 1)
                                        {
                                            applet.groupTree.dLoad = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (!applet.groupTree.dLoad && !checkBox.isSelected())
                {
                    popup.remove(loadItem);
                }
                return;
            }
        }
     }


    /**
     * Method to load all models which are in the selected groups or in any of their subgroups.
     */
    public void loadAllGroupModel()
    {
        TreePath[] paths;
        DefaultMutableTreeNode help;
        int pAnz              = applet.groupTree.tree.getSelectionCount();
        paths                 = applet.groupTree.tree.getSelectionPaths();
        for (int j = 0; j < pAnz; j++)
        {
            if (paths[j] != null)
            {
                applet.groupTree.tipNode = (DefaultMutableTreeNode) paths[j].getLastPathComponent();
                help   = applet.groupTree.tipNode;
                // The postorder enumeration visits every descendant and then the selected node
                // itself, so models of all nested subgroups are loaded too.
                Enumeration e = applet.groupTree.tipNode.postorderEnumeration();
                while (e.hasMoreElements())
                {
                    help   = (DefaultMutableTreeNode) e.nextElement();
                    for (int i = 0; i < applet.dStruct.aSize; i++)
                    {
                        if (help == applet.groupTree.parentArray[i])
                        {
                            for (int k = 0; k < applet.dStruct.mSize; k++)
                            {
                                if (applet.dStruct.zArray[i].equals(applet.dStruct.m_pArray[k]))
                                {
                                    int len = applet.dStruct.m_dArray[k].length();
                                    // we have a rsp file
                                    if (len > 1)
                                    {
                                        try
                                        {
                                            String URLString = applet.dStruct.m_dArray[k];
                                            URLString                = GetCorrectURLString(URLString);
                                            URL AWLFile = new URL(URLString);
                                            // Each model opens in a window named "target" plus its
                                            // model index, for example "target3". Loading the same
                                            // model again reuses that window instead of opening a
                                            // new one.
                                            applet.getAppletContext().showDocument(AWLFile, "target" + k);
                                        }
                                        catch (MalformedURLException exc)
                                        {}

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Method to load all models which are directly in the selected groups.
     */
    public void loadGroupModel()
    {
        TreePath[] paths;
        int pAnz = applet.groupTree.tree.getSelectionCount();
        paths                 = applet.groupTree.tree.getSelectionPaths();
        for (int j = 0; j < pAnz; j++)
        {
            if (paths[j] != null)
            {
                applet.groupTree.tipNode = (DefaultMutableTreeNode) paths[j].getLastPathComponent();
                for (int i = 0; i < applet.dStruct.aSize; i++)
                {
                    if (applet.groupTree.tipNode == applet.groupTree.parentArray[i])
                    {
                        for (int k = 0; k < applet.dStruct.mSize; k++)
                        {
                            // This is the same group-to-model name match as in loadAllGroupModel,
                            // but only for the selected node itself, not its subgroups.
                            if (applet.dStruct.zArray[i].equals(applet.dStruct.m_pArray[k]))
                            {
                                int len = applet.dStruct.m_dArray[k].length();
                                // we have a rsp file
                                if (len > 1)
                                {
                                    try
                                    {
                                        String URLString = applet.dStruct.m_dArray[k];
                                        URLString                = GetCorrectURLString(URLString);
                                        URL AWLFile = new URL(URLString);
                                        applet.getAppletContext().showDocument(AWLFile, "target" + k);
                                    }
                                    catch (MalformedURLException exc)
                                    {}

                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Method to load all selected models in other windows as the current one.
     */
    public void loadModel()
    {
        TreePath[] paths;
        int pAnz= applet.groupTree.tree.getSelectionCount();
        paths = applet.groupTree.tree.getSelectionPaths();
        for (int j = 0; j < pAnz; j++)
        {
            if (paths[j] != null)
            {
                applet.groupTree.tipNode = (DefaultMutableTreeNode) paths[j].
                               getLastPathComponent();
                // Model nodes are found by identity in modelArray, whose indexes line up with the
                // dStruct model arrays such as m_dArray.
                for (int i = 0; i < applet.dStruct.mSize; i++)
                {
                    try
                    {
                        if (applet.groupTree.tipNode == applet.groupTree.modelArray[i])
                        {
                            int l = applet.dStruct.m_dArray[i].length();
                            // we have a rsp file
                            if (l > 1)
                            {
                                String URLString = applet.dStruct.m_dArray[i];
                                URLString                = GetCorrectURLString(URLString);
                                URL AWLFile = new URL(URLString);
                                // The resolved URL is shown in the status line before the window
                                // opens, framed by a leading space and a trailing period.
                                applet.getAppletContext().showStatus(" " + URLString + ".");
                                applet.getAppletContext().showDocument(AWLFile, "target" + i);
                            }
                        }
                    }
                    catch (MalformedURLException exc)
                    {}
                }
            }
        }
    }


    public void popupMenuCanceled(PopupMenuEvent e)
    {}

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {}

    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {}


    /**
     * Method to open the selected model in this window, using "_self" as target.
     */
    public void showModel()
    {
        // If nothing is selected, getSelectionPath returns null and the next line throws
        // NullPointerException.
        TreePath treePath  = applet.groupTree.tree.getSelectionPath();
        applet.groupTree.tipNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();
        for (int i = 0; i < applet.dStruct.mSize; i++)
        {
            try
            {
                // This match uses equals, while the load methods use ==. The first matching model
                // opens and the method returns at once.
                if (applet.groupTree.tipNode.equals(applet.groupTree.modelArray[i]))
                {
                    String URLString = applet.dStruct.m_hArray[i];
                    URLString                = GetCorrectURLString(URLString);
                    applet.showStatus(URLString);
                    applet.groupTree.modelSite = new URL(URLString);
                    applet.getAppletContext().showDocument(applet.groupTree.modelSite, "_self");
                    return;
                }
            }
            catch (MalformedURLException e)
            {}
        }
    }


    /**
     * Method to open the selected object in this window, using "_self" as target.
     */
    public void showObject()
    {
        TreePath treePath  = applet.groupTree.tree.getSelectionPath();
        applet.groupTree.tipNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();
        for (int i = 0; i < applet.dStruct.oSize; i++)
        {
            try
            {
                // Unlike showModel there is no return here, so every matching object is opened in
                // "_self" one after another.
                if (applet.groupTree.tipNode.equals(applet.groupTree.objectArray[i]))
                {
                    String URLString = applet.dStruct.o_hArray[i];
                    URLString = GetCorrectURLString(URLString);
                    applet.showStatus(URLString);
                    applet.groupTree.objectSite = new URL(URLString);
                    applet.getAppletContext().showDocument(applet.groupTree.objectSite, "_self");
                }
            }
            catch (MalformedURLException e)
            {}
        }
    }


    /**
     * Method to start the lotus notes client according to the lotus name of the model
     */
    public void startModelLotus()
    {
        TreePath treePath  = applet.groupTree.tree.getSelectionPath();
        applet.groupTree.tipNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();
        for (int i = 0; i < applet.dStruct.mSize; i++)
        {
            // Matching is by node identity. If the node is not in modelArray, nothing starts.
            if (applet.groupTree.tipNode == applet.groupTree.modelArray[i])
            {
                mLotus  = applet.dStruct.m_lArray[i];
                ClassicLotusSAP.StartLotus(mLotus);
                return;
            }
        }
    }


    /**
     * Method to start the sap client according to the sap name of the model
     */
    public void startModelSap()
    {
        TreePath treePath  = applet.groupTree.tree.getSelectionPath();
        applet.groupTree.tipNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();
        for (int i = 0; i < applet.dStruct.mSize; i++)
        {
            if (applet.groupTree.tipNode == applet.groupTree.modelArray[i])
            {
                mSap = applet.dStruct.m_sArray[i];
                String sName    = applet.dStruct.m_nArray[i];
                // The applet's language is passed along with the SAP name and the model name from
                // m_nArray.
                String sLangInfo = applet.language;
                ClassicLotusSAP.StartSap(mSap, sName, sLangInfo);
                return;
            }
        }
    }


    /**
     * Method to start the lotus notes client according to the lotus name of the object
     */
    public void startObjectLotus()
    {
        TreePath treePath  = applet.groupTree.tree.getSelectionPath();
        applet.groupTree.tipNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();
        for (int i = 0; i < applet.dStruct.oSize; i++)
        {
            // Object nodes are matched against objectArray, with indexes up to dStruct.oSize that
            // line up with the o_ arrays.
            if (applet.groupTree.tipNode == applet.groupTree.objectArray[i])
            {
                oLotus  = applet.dStruct.o_lArray[i];
                ClassicLotusSAP.StartLotus(oLotus);
                return;
            }
        }
    }


    /**
     * Method to start the sap client according to the sap name of the object
     */
    public void startObjectSap()
    {
        TreePath treePath  = applet.groupTree.tree.getSelectionPath();
        applet.groupTree.tipNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();
        for (int i = 0; i < applet.dStruct.oSize; i++)
        {
            if (applet.groupTree.tipNode == applet.groupTree.objectArray[i])
            {
                oSap = applet.dStruct.o_sArray[i];
                String sName    = applet.dStruct.o_nArray[i];
                String sLangInfo = applet.language;
                ClassicLotusSAP.StartSap(oSap, sName, sLangInfo);
                return;
            }
        }
    }
}
