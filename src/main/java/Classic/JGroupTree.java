/*
 * Shows the applet's classification data as a Swing tree. Group nodes are built once from the
 * dStruct arrays. Model and object leaves are attached under their groups on demand, kept in
 * case-insensitive order, and detached again when their toggle buttons are cleared. Each selection
 * change rebuilds the applet's shared gPopup menu from the chosen node's kind and data, and sets
 * flags such as groupSelected, dLoad, mSearch and oSearch that checkPopup reads when a popup
 * trigger arrives. A double click on a model or object opens its page. chArray carries insertion
 * indices between the construct methods, and a nested renderer draws each node from the JLabel it
 * holds.
 */
package Classic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * The panel registers itself as both mouse listener and selection listener on its own tree. The
 * same instance therefore answers clicks through checkPopup and selection changes through
 * valueChanged, and both fill the popup menu owned by the applet's gPopup.
 */
public class JGroupTree 
    extends JPanel
    implements MouseListener, TreeSelectionListener
{
   
  /**
   * childKnoten holds the group node that groupConstruct is currently hanging under its parent.
   */
  public DefaultMutableTreeNode
    childNode, childKnoten;
   
  /**
   * State flags: mod and obj record whether model and object nodes are currently attached.
   * groupSelected is true while the selection is a group rather than a model or object. dLoad marks
   * that a selected group subtree holds a model whose m_dArray entry is longer than one character.
   */
  protected boolean
    dLoad = false, mod = false, obj = false, modItem = false, objItem = false,
    group = false, zero = false, groupSelected = false, modelOpened;  
  
  private JMenu
    ext;
  
  protected JTree
    tree;
  
  /**
   * These icons are loaded in the constructor. The renderer compares a node's icon to these exact
   * instances by identity to tell root, group, model and object nodes apart, so every label must
   * carry the same object, not an equal copy. An icon that fails to load stays null.
   */
  protected ImageIcon  
    rootIcon, modelIcon, objectIcon, normIcon, openIcon, groupIcon;
  
  /**
   * grpArray[j] counts the group children that groupConstruct attached under group j. chArray[i]
   * is the index in group i at which the next batch of models or objects starts; it is reset from
   * grpArray or from the live child count.
   */
  private int[] 
    chArray, grpArray;
  
  private String 
    entry, name, download, tp, descr, o_descr, type, parentSt, number, 
    zArray[];
    
  private Integer
    integer;
    
  private DefaultTreeModel 
    tModel;
    
  /**
   * Each array holds one node per dStruct model or object, index-aligned with the m_ or o_ arrays,
   * so position i is also the index into m_hArray, m_dArray, m_tArray or their o_ counterparts.
   * Each stays null until its construct method first runs.
   */
  protected DefaultMutableTreeNode[] 
    modelArray, objectArray;
  
  /**
   * Scratch reference to the node last read from a selection path. Both valueChanged and
   * checkPopup overwrite it, so its value only holds within the call that set it.
   */
  protected DefaultMutableTreeNode
    tipNode;
  
  /**
   * groupConstruct may replace root before the tree model is created. parentNode and parentKnoten
   * are working references reused by the construct loops.
   */
  private DefaultMutableTreeNode                     
    root, parentNode, parentKnoten;
   
  /**
   * Supplies the data (dStruct), the shared popup (gPopup), the toggle buttons mButton and
   * oButton, the table, and the applet context used to open pages.
   */
  private JClassicWL
    applet;
      
  /**
   * Hold the last address opened by a double click on a model or an object node.
   */
  protected URL
    modelSite,
    objectSite;
  
    /* variables for selection mode*/
    private boolean 
        mSearch = false,                
        oSearch = false;
   
    // variables for building the group hierarchy
    private int child, parent;
    
  /**
   * Makes dStruct.loadObjects run at most once per panel, however often objectTreeConstruct is
   * called.
   */
  boolean objectLoad = false;
    
  private JOptionPane
      option = new JOptionPane();
  
  private JFrame
      f = new JFrame();
    
  /**
   * Order matters in this constructor. The two count arrays must exist before groupConstruct
   * writes to them. The tree model must be created after groupConstruct, because groupConstruct
   * may reassign root.
   */
  public JGroupTree (JClassicWL applet)
  {

    super();
    this.applet = applet;
    
    root = new DefaultMutableTreeNode();
    
    // Each icon loads in its own try, so one failure does not stop the others. The exception is
    // dropped and that icon field keeps null.
    try 
      {
        rootIcon = new ImageIcon(applet.getClass().getResource("datab.gif"));
      } 
    
    catch (Exception ex) 
      {}
    
    try 
      {
        normIcon = new ImageIcon(applet.getClass().getResource("grp_norm.gif"));
      } 

    catch (Exception ex) 
      {}
    
    try 
      {
        openIcon = new ImageIcon(applet.getClass().getResource("grp_open.gif"));
      } 

    catch (Exception ex) 
      {}
    
    try 
      {
        modelIcon = new ImageIcon(applet.getClass().getResource("model.gif"));
      } 

    catch (Exception ex) 
      {}
    
    try 
      {
        objectIcon = new ImageIcon(applet.getClass().getResource("object.gif"));
      } 

    catch (Exception ex) 
      {}
    
    // Both arrays are indexed by group position and sized to aSize, the number of groups in
    // dStruct.
    chArray = new int[applet.dStruct.aSize];
    grpArray = new int[applet.dStruct.aSize];
    
    groupConstruct();

    // The model is rooted on root as groupConstruct left it, which can be one of the group nodes
    // rather than the empty node created above.
    tModel = new DefaultTreeModel(root);
    tree = new JTree(tModel);
    // An empty, non-null tooltip registers the tree with Swing's tooltip manager. Only then does
    // the per-node tooltip text set by the renderer appear.
    tree.setToolTipText("");
    tree.addMouseListener(this);
    // The renderer gets this panel so it can compare node icons with the icon fields loaded above.
    tree.setCellRenderer(new meinTreeCellRenderer(this));

    setLayout(new BorderLayout());
    
    add(new JScrollPane(tree), BorderLayout.CENTER);
    
      // The selection listener is added only after the tree, its model and its renderer are in
      // place.
      tree.addTreeSelectionListener(this);
    
  }// end Konstruktor
  
  /**
   * Zeigt beim Popup-Ausloeser das Kontextmenue; ein Doppelklick oeffnet
   * die Seite des gewaehlten Modells bzw. Objekts.
   */
   
 private void checkPopup (final MouseEvent e) 
    {
        if (e.isPopupTrigger()) 
          {
            // For a group selection the load item is kept only when downloadable models are
            // involved. It is removed when dLoad is false and the checkbox is off, and inserted
            // again if the subtree scan below sets dLoad.
            if (groupSelected) 
              {
                if (!dLoad && !applet.gPopup.checkBox.isSelected()) 
                  {
                    applet.gPopup.popup.remove(applet.gPopup.loadItem);
                  }
                
                  else 
                    {
                      // With the checkbox on, the test widens from the selected groups to every
                      // group in their subtrees. A model counts when its m_dArray entry has more
                      // than one character, so a one-character entry is treated like no download.
                      if (!dLoad && applet.gPopup.checkBox.isSelected()) 
                        {
                          int pAnz = tree.getSelectionCount();
                          TreePath[] paths = tree.getSelectionPaths();
                          
                          DefaultMutableTreeNode help;

                              for (int j = 0; j<pAnz; j++) 
                                {
                                  if (paths[j] != null) 
                                    {
                                      tipNode = (DefaultMutableTreeNode) paths[j].getLastPathComponent();
                                      help = tipNode;
                                      // postorderEnumeration yields every descendant and finally
                                      // the selected node itself, so the selected group is also
                                      // tested.
                                      Enumeration enumeration = tipNode.postorderEnumeration();
                                       
                                        while (enumeration.hasMoreElements()) 
                                          {
                                            help = (DefaultMutableTreeNode) enumeration.nextElement();

                                              for (int i = 0; i< applet.dStruct.aSize; i++) 
                                                {
                                                  // Group nodes are looked up through the applet's
                                                  // groupTree field rather than this instance's
                                                  // parentArray.
                                                  if (help == applet.groupTree.parentArray[i]) 
                                                    {
                                                      for (int index = 0; index< applet.dStruct.mSize; index++) 
                                                        {
                                                          if (applet.dStruct.zArray[i].equals(applet.dStruct.m_pArray[index])) 
                                                            {
                                                              int l = applet.dStruct.m_dArray[index].length();
                                                              if (l>1) 
                                                                dLoad = true;
                                                            }
                                                        }
                                                    }
                                                }
                                          }
                                    }
                                }
                        }
                    }  
                  
                  if (dLoad) 
                    {
                        int k = applet.gPopup.popup.getComponentCount();
                        // loadItem goes two places before the end of the current menu. For
                        // example, with five items k is 5 and the item is inserted at index 3,
                        // ahead of the last two.
                        applet.gPopup.popup.insert(applet.gPopup.loadItem,(k-2));
                    }
              }
            
              // The menu is shown at the mouse position for every kind of selection, with whatever
              // items valueChanged and the code above left in it.
              applet.gPopup.popup.show(e.getComponent(), e.getX(), e.getY());
          }

            else 
              {                          
                // Outside a popup trigger, only a click count of exactly 2 does anything.
                int num = e.getClickCount();
                
                if (num == 2) 
                  {
                    TreePath wPath = tree.getSelectionPath();
                    
                    if (wPath == null)
                      return;
                    
                    tipNode = (DefaultMutableTreeNode) wPath.getLastPathComponent();
                    
                      // A double click on a group node opens nothing, so the method returns before
                      // the model and object arrays are searched.
                      for (int i = 0; i< applet.dStruct.aSize; i++) 
                        if (tipNode == parentArray[i]) 
                          return;
                    
                          // The try sits inside the loop, so a malformed address only ends that
                          // pass and the search goes on. By then the address has already been
                          // shown in the status bar.
                          for (int i = 0; i< applet.dStruct.mSize; i++) 
                            try 
                              {
                                if (tipNode == modelArray[i]) 
                                  {
                                    String URLString = applet.dStruct.m_hArray[i];
                                    URLString = applet.gPopup.GetCorrectURLString(URLString);
                                    applet.showStatus(URLString);
                                    
                                    modelSite = new URL(URLString);
                                    // The "_self" target makes the page replace the document that
                                    // shows the applet.
                                    applet.getAppletContext().showDocument(modelSite,"_self");
                                    
                                    // modelOpened records that a model page was opened.
                                    modelOpened = true;
                                    return;
                                  } 
                              } 

                          catch (MalformedURLException e1) {}
                    
                            // Objects are searched only when no model matched, using the o_hArray
                            // address at the same index.
                            for (int i = 0; i< applet.dStruct.oSize; i++) 
                              try 
                                {
                                  if (tipNode == objectArray[i]) 
                                    {
                                      String URLString = applet.dStruct.o_hArray[i];
                                      URLString = applet.gPopup.GetCorrectURLString(URLString);
                                      applet.showStatus(URLString);
                                      
                                      objectSite = new URL(URLString);
                                      applet.getAppletContext().showDocument(objectSite, "_self");
                                      
                                      return;
                                    } 
                                }

                            catch (MalformedURLException e1) {}
                  }
              }
 
    }
    
  /**
   * Group nodes, indexed like the dStruct group arrays nArray, pArray and zArray. Index 0 carries
   * the root icon. The array is replaced on each call to groupConstruct.
   */
  protected DefaultMutableTreeNode parentArray[];
  
    /**
   * Method void groupConstruct()
   *   Methode erzeugt die Struktur der Arrays welche die Klassifizierung der Objekte und Modelle darstellen
   */  
  public void groupConstruct() 
    {
      childKnoten = new DefaultMutableTreeNode();
      parentKnoten = new DefaultMutableTreeNode();
      parentArray = new DefaultMutableTreeNode[applet.dStruct.aSize];
      DefaultMutableTreeNode[] helpArray = new DefaultMutableTreeNode[applet.dStruct.aSize];
        
      // Entry 0 is the only node created with rootIcon, which is how the renderer recognises it.
      parentNode = new DefaultMutableTreeNode(new JLabel(applet.dStruct.nArray[0],rootIcon, SwingConstants.RIGHT));
      parentArray[0] = parentNode;
     
        for (int i = 1; i< applet.dStruct.aSize; i++) 
          {
            // Every other group starts with openIcon and a centred label. The renderer shows
            // normIcon instead while the group is collapsed.
            JLabel label = new JLabel(applet.dStruct.nArray[i], openIcon,SwingConstants.CENTER);
            label.setToolTipText("");
            parentNode = new DefaultMutableTreeNode(label);
            parentArray[i] = parentNode;
          }
 
          // Index 0 isn't reset here, but a freshly created int array is already zero everywhere.
          for (int z = 1; z<applet.dStruct.aSize; z++)                  
            chArray[z] = 0;
                      
            // Each group from index 1 on is attached to every group whose zArray id equals its
            // pArray id. Both are compared as parsed integers, so "07" matches "7", and a
            // non-numeric id throws NumberFormatException out of the constructor.
            for (int i = 1; i<applet.dStruct.aSize; i++) 
              {                               
                childKnoten = parentArray[i];
                // child is the parent id of group i.
                child = (Integer.parseInt (applet.dStruct.pArray[i]));                
                    for (int j = 0; j< applet.dStruct.aSize; j++) 
                      {
                        int help = (Integer.parseInt (applet.dStruct.zArray[j]));                        
          
                          if ( child == help ) 
                            {
                              parentKnoten = parentArray[j];
                              // add first detaches the node from any earlier parent and then
                              // appends it. grpArray[j] is raised once for each match.
                              parentKnoten.add(childKnoten);
                              grpArray[j] = grpArray[j]+1;
                             }
                      }
                          
                        // A group whose parent id is 0 makes root the node in parentKnoten. That
                        // is the last group whose id matched 0 in the loop above, or, if none
                        // matched, whatever an earlier iteration left there.
                        if (child == 0)
                          root = parentKnoten;
              }
    
    } // end groupConstruct
  
  /**
   * Method void miniTreeConstruct()
   * Methode entfernt die Modell- und Objektknoten, deren Anzeige abgewaehlt ist,
   * und baut das Popup-Menue neu auf
   */
  public void miniTreeConstruct() 
    {
      // Nodes are removed only when the toggle is off and the flag says they are attached, so a
      // second call removes nothing. obj being true also means objectTreeConstruct ran, so
      // objectArray is built.
      if (!applet.oButton.isSelected()) 
        {
          if (obj) 
            {
              obj = false;
              
                // The getParent check matters because removeNodeFromParent throws
                // IllegalArgumentException for a node without a parent.
                for (int i = 0; i<applet.dStruct.oSize; i++) 
                  if (objectArray[i].getParent() != null) 
                    tModel.removeNodeFromParent(objectArray[i]);
            }
        }
     
      if (!applet.mButton.isSelected()) 
        {
          if (mod) 
            {
              mod = false;
              
                for (int i = 0; i< applet.dStruct.mSize; i++) 
                  if (modelArray[i].getParent() != null) 
                    tModel.removeNodeFromParent(modelArray[i]);
            }
        }
        
      
        // After the removals, each group's child count is the index at which a later batch of
        // models or objects should start.
        for (int i = 0; i< applet.dStruct.aSize; i++) 
          {
             chArray[i] = parentArray[i].getChildCount();
          }
    
        applet.gPopup.popup.removeAll();
    
          // The pair of items depends on the flags as they stand after the removals. obj still
          // true gives group and model, mod still true gives group and object, and neither gives
          // model and object.
          if (obj) 
            {   
              applet.gPopup.popup.add(applet.gPopup.groupItem);
              applet.gPopup.popup.add(applet.gPopup.modelItem);
            }
        
            else 
              if (mod) 
              {
                  applet.gPopup.popup.add(applet.gPopup.groupItem);
                  applet.gPopup.popup.add(applet.gPopup.objectItem);                  
              }
              
                else 
                  {
                    applet.gPopup.popup.add(applet.gPopup.modelItem);
                    applet.gPopup.popup.add(applet.gPopup.objectItem);
                  }
                  
                    // Search and checkbox entries are added only for a group selection. The load
                    // item also appears when dLoad is set.
                    if (groupSelected) 
                      {
                        if (dLoad) 
                          {
                            applet.gPopup.popup.add(applet.gPopup.loadItem);
                            applet.gPopup.popup.add(applet.gPopup.searchMenu);
                            applet.gPopup.popup.addSeparator();
                            applet.gPopup.popup.add(applet.gPopup.checkBox);
                          }                          
                          else 
                            if (mSearch || oSearch) 
                              {
                                applet.gPopup.popup.add(applet.gPopup.searchMenu);
                                applet.gPopup.popup.addSeparator();
                                applet.gPopup.popup.add(applet.gPopup.checkBox);
                              }
                      }
      
    } // end miniTreeConstruct
  
  // liefert die Position, an der das Kind k alphabetisch (ohne Gross-/Kleinschreibung) zwischen pos und k einzuordnen ist
  protected int modUpSortedIndexOf (DefaultMutableTreeNode pKnoten, int k, int pos)
      {
          // Only children pos through k-1 are compared, so nodes outside the current batch, such
          // as child groups or earlier models, keep their places. Because each earlier node was
          // itself put in order, that range is already sorted.
          int treeSize = pKnoten.getChildCount(), i;
          // A DefaultMutableTreeNode takes its toString from its user object, here the node's
          // JLabel, so that string is what gets compared after lowercasing.
          String source = pKnoten.getChildAt(k).toString();
          
          for (i = pos; i< k; i++) 
            {
              source = source.toLowerCase();
              String target = pKnoten.getChildAt(i).toString().toLowerCase();
              int h = source.compareTo(target);
              
              // Returns the first slot whose node sorts at or after the new one. For example, with
              // pos 2 and k 4, and children "b" and "d" at 2 and 3, a new "c" passes "b" and stops
              // at "d", giving 3. With pos equal to k, k is returned at once.
              if(h<=0)
                return i;
            }
            
          return k;
      }

    public void modelTreeConstruct() 
      {
        // The popup is rebuilt from scratch, starting with the group item. Which other items
        // follow depends on whether objects are shown.
        group = false;
        applet.gPopup.popup.removeAll();
        applet.gPopup.popup.add(applet.gPopup.groupItem);
    
          if (applet.oButton.isSelected()) 
            {
              applet.gPopup.popup.add(applet.gPopup.modelItem);
              applet.gPopup.popup.add(applet.gPopup.objectItem);
              
                if (groupSelected) 
                  if (dLoad) 
                    {
                      applet.gPopup.popup.add(applet.gPopup.loadItem);
                      applet.gPopup.popup.add(applet.gPopup.searchMenu);
                      applet.gPopup.popup.addSeparator();
                      applet.gPopup.popup.add(applet.gPopup.checkBox);                      
                    }                    
                  
                    else 
                      if (mSearch || oSearch) 
                        {
                          applet.gPopup.popup.add(applet.gPopup.searchMenu);
                          applet.gPopup.popup.addSeparator();
                          applet.gPopup.popup.add(applet.gPopup.checkBox);
                        }
            }
          
          else 
            {
              applet.gPopup.popup.add(applet.gPopup.objectItem);
              
              if (groupSelected)
                if (dLoad) 
                  {       
                    applet.gPopup.popup.add(applet.gPopup.loadItem);
                    applet.gPopup.popup.add(applet.gPopup.searchMenu);
                    applet.gPopup.popup.addSeparator();
                    applet.gPopup.popup.add(applet.gPopup.checkBox);
                  }                
                
                  else 
                    if (mSearch || oSearch) 
                      {
                          applet.gPopup.popup.add(applet.gPopup.searchMenu);
                          applet.gPopup.popup.addSeparator();
                          applet.gPopup.popup.add(applet.gPopup.checkBox);
                      }
            }
      
        // A new node set is created on every call. Each label's tooltip comes from m_tArray, which
        // the renderer copies for model rows.
        modelArray = new DefaultMutableTreeNode[applet.dStruct.mSize];
        
          for (int i = 0; i<applet.dStruct.mSize; i++)
            {
              JLabel label = new JLabel(applet.dStruct.m_nArray[i],modelIcon,SwingConstants.RIGHT);
              label.setToolTipText(applet.dStruct.m_tArray[i]);
              modelArray[i] = new DefaultMutableTreeNode(label);
            }
                                  
        // Starting each group at grpArray puts its models straight after its child groups and
        // ahead of any objects already attached, since insertNodeInto shifts later children to the
        // right.
        for (int i = 0; i< applet.dStruct.aSize; i++) chArray[i] = grpArray[i];              
                   
        for (int i = 0; i< applet.dStruct.aSize; i++) 
          {
            int k;
                
              if (chArray.length != 0) k = chArray[i];              
                else k = 0;                    
                
              for (int j = 0; j<applet.dStruct.mSize; j++) 
                {
                  // Models match a group by String.equals on the id text, unlike groups, which
                  // compare parsed integers.
                  if (( applet.dStruct.zArray[i] ).equals( applet.dStruct.m_pArray[j] ) ) 
                  {
                      parentKnoten = parentArray[i];
                      
                      // The node is first appended at k so modUpSortedIndexOf can read it at that
                      // index, then moved to its sorted slot. For example, a group with two
                      // subgroups and models "b" then "a": "b" goes to 2, then "a" goes in at 3
                      // and moves to 2, leaving k at 4.
                      tModel.insertNodeInto(modelArray[j],parentKnoten, k);
                      
                      int pos = modUpSortedIndexOf (parentKnoten, k, chArray[i]);
                      
                      tModel.removeNodeFromParent(modelArray[j]);
                      tModel.insertNodeInto(modelArray[j],parentKnoten, pos);
                      k++;
                  } 
                }           
                
                // chArray[i] now points past the group's last model, which is where
                // objectTreeConstruct starts inserting objects.
                chArray[i] = k;                                      
          }      
          
            // mod marks the models as attached, so miniTreeConstruct knows to detach them when the
            // model toggle is cleared.
            mod = true;
            
  } //end modelTreeConstruct()
        
  public void mouseClicked (MouseEvent e) 
    {
      // Pressed, released and clicked all go to checkPopup, because the platform decides which of
      // these events reports isPopupTrigger.
      checkPopup (e);      
    }   

     
  /**
   * Eventhandler, MouseListener Interface
  * */
  public void mouseEntered (MouseEvent e) 
    {}
  
  /**
   * Eventhandler, MouseListener Interface
   */
  public void mouseExited(MouseEvent e) 
    {}
  
  /**
   * Eventhandler, MouseListener Interface
  *   */
  public void mousePressed (MouseEvent e) 
    {
       checkPopup (e);
    }

  /**
  * Eventhandler, MouseListener Interface
  */
  public void mouseReleased (MouseEvent e) 
    {
      checkPopup (e); 
    }
    
  /**
  * Method void objectTreeConstruct()
  * laedt die Objekte bei Bedarf und haengt sie sortiert unter ihre Gruppen */  
  public void objectTreeConstruct() 
    {
        if (!objectLoad)
          {
            applet.dStruct.loadObjects();
            objectLoad = true;
          }
        
          group = false;
      
            // When models are hidden the popup is rebuilt. When models are shown the existing menu
            // keeps its items and only gets modelItem put back at position 1.
            if (!applet.mButton.isSelected()) 
              {
                applet.gPopup.popup.removeAll();
                applet.gPopup.popup.add(applet.gPopup.groupItem);
                applet.gPopup.popup.add(applet.gPopup.modelItem);
                
                  if (groupSelected) 
                    if (mSearch || oSearch) 
                      {
                        applet.gPopup.popup.add(applet.gPopup.searchMenu);
                        applet.gPopup.popup.addSeparator();
                        applet.gPopup.popup.add(applet.gPopup.checkBox);
                      }
              } 
              
                else applet.gPopup.popup.insert(applet.gPopup.modelItem, 1);
            
              // Like modelArray, a new node set is built on each call, with tooltips from
              // o_tArray.
              objectArray = new DefaultMutableTreeNode[applet.dStruct.oSize];
              
              for(int i = 0; i < applet.dStruct.oSize; i++)
                {
                  JLabel label = new JLabel(applet.dStruct.o_nArray[i], objectIcon, SwingConstants.RIGHT);
                  label.setToolTipText(applet.dStruct.o_tArray[i]);
                  objectArray[i] = new DefaultMutableTreeNode(label);
                }
          
            // Objects begin at chArray[i], after whatever children the group had when chArray was
            // last set. They are sorted only among themselves, because the lower bound stays
            // chArray[i]. chArray is not advanced here.
            for (int i = 0; i< applet.dStruct.aSize; i++) 
              {
                int k;                
                      
                if (chArray.length != 0) k = chArray[i];               
                  else k = 0;
      
                for (int j = 0; j< applet.dStruct.oSize; j++)
                  {
                    // Objects are matched to groups by String.equals between o_pArray and zArray.
                    if ((applet.dStruct.zArray[i]).equals(applet.dStruct.o_pArray[j])) 
                      {
                        parentKnoten = parentArray[i];
                        
                        tModel.insertNodeInto(objectArray[j], parentKnoten, k);                        
                        
                        int pos = modUpSortedIndexOf (parentKnoten, k, chArray[i]);
                        
                        tModel.removeNodeFromParent(objectArray[j]);
                        tModel.insertNodeInto(objectArray[j], parentKnoten, pos);
                        k++;
                      } 
                  }              
              }
              
                // obj marks the objects as attached, so miniTreeConstruct knows to detach them
                // when the object toggle is cleared.
                obj = true;
        
  }  // end objectTreeConstruct  
  
 public void valueChanged(TreeSelectionEvent e) 
   {
     // Each selection change starts with search and load flags cleared. check records that a
     // subtree scan found a downloadable model, and gCheck decides whether the checkbox is
     // offered; several scans below change it.
     dLoad = false; mSearch = false; oSearch = false;  boolean check = false;
     boolean gCheck = true;
     int k = applet.gPopup.popup.getComponentCount();
     
     if (k != 0) applet.gPopup.popup.removeAll();
     
       groupSelected = true;
       TreePath wPath = tree.getSelectionPath();
         
         // If the selection is cleared, the popup stays empty, groupSelected stays true and the
         // table is not told.
         if (wPath != null) 
           {
             tipNode = (DefaultMutableTreeNode) wPath.getLastPathComponent();
             
               // The model and object branches return early, so mTable.valueChanged at the end
               // runs only for group selections.
               if (modelArray != null) 
                 for (int i = 0; i< applet.dStruct.mSize; i++) 
                   if (tipNode == modelArray[i]) 
                     {
                       groupSelected = false;
                       modItem = true;
                       objItem = false;
                       applet.mTable.clearTable();
                       applet.tablePopupMenu.tOrd = false;
                       
                       applet.gPopup.popup.add(applet.gPopup.groupItem);
                       applet.gPopup.popup.add(applet.gPopup.objectItem);
                       
                       if (applet.oButton.isSelected()) 
                         applet.gPopup.popup.add(applet.gPopup.modelItem);
                       
                       applet.gPopup.popup.addSeparator();
                       applet.gPopup.popup.add(applet.gPopup.showItem);
                       
                       // Each optional item appears only when the model's m_dArray, m_lArray or
                       // m_sArray entry is longer than one character.
                       int l = applet.dStruct.m_dArray[i].length();
                       
                       if (l>1) 
                         applet.gPopup.popup.add(applet.gPopup.loadItem);
                       
                       int lotus = applet.dStruct.m_lArray[i].length();
                       
                       if (lotus>1) 
                         applet.gPopup.popup.add(applet.gPopup.lotusItem);
                       
                       int sap = applet.dStruct.m_sArray[i].length();
                       
                       if (sap>1) 
                         applet.gPopup.popup.add(applet.gPopup.r3Item);
                       
                       applet.gPopup.popup.revalidate();
                       applet.gPopup.popup.requestFocus();
                       return;
                     }
             
                 // The object branch mirrors the model branch but never offers the load item.
                 // Lotus and r3 items depend on o_lArray and o_sArray.
                 if (objectArray != null) 
                     for (int j = 0; j< applet.dStruct.oSize; j++) 
                       if (tipNode == objectArray[j]) 
                         {
                           applet.mTable.clearTable();
                           applet.tablePopupMenu.tOrd = false;
                           groupSelected = false;
                           objItem = true;
                           modItem = false;
                           applet.gPopup.popup.add(applet.gPopup.groupItem);
                           applet.gPopup.popup.add(applet.gPopup.modelItem);
                           
                           if (applet.mButton.isSelected())
                             applet.gPopup.popup.add(applet.gPopup.objectItem);
                           applet.gPopup.popup.addSeparator();
                           applet.gPopup.popup.add(applet.gPopup.showItem);
 
                           int in = applet.dStruct.o_lArray[j].length();
                           if (in > 1) 
                             applet.gPopup.popup.add(applet.gPopup.lotusItem);
                           
                           in = applet.dStruct.o_sArray[j].length();
                           if (in > 1) 
                             applet.gPopup.popup.add(applet.gPopup.r3Item);
                           
                           applet.gPopup.popup.revalidate();
                           applet.gPopup.popup.requestFocus();
                           return;
                         }
             
                 if (groupSelected) 
                   {
                     modItem = false;
                     objItem = false;
                     
                       // With models shown, the popup begins with group and object items, and also
                       // the model item when objects are shown too.
                       if (applet.mButton.isSelected()) 
                         {  
                           if(k != 0) applet.gPopup.popup.removeAll();
                           if (applet.oButton.isSelected()) 
                             {
                               applet.gPopup.popup.add(applet.gPopup.groupItem);
                               applet.gPopup.popup.add(applet.gPopup.modelItem);
                               applet.gPopup.popup.add(applet.gPopup.objectItem);
                             } 
                           else {
                                    applet.gPopup.popup.add(applet.gPopup.groupItem);
                                    applet.gPopup.popup.add(applet.gPopup.objectItem);
                                }
                           
                           int pAnz = tree.getSelectionCount();
                           TreePath[] paths = tree.getSelectionPaths();
                           
                           DefaultMutableTreeNode help;
                          
                             // First pass: only the selected groups themselves are tested. A
                             // downloadable model directly under one sets dLoad and withdraws the
                             // checkbox.
                             for (int j = 0; j<pAnz; j++) 
                               {
                                 if (paths[j] != null) 
                                   {
                                     tipNode = (DefaultMutableTreeNode) paths[j].getLastPathComponent();
                                                                          
                                       for (int i = 0; i< applet.dStruct.aSize; i++) 
                                         if (tipNode == parentArray[i]) 
                                           {
                                             for (int index = 0; index< applet.dStruct.mSize; index++) 
                                               {
                                                 if (applet.dStruct.zArray[i].equals(applet.dStruct.m_pArray[index])) 
                                                   {
                                                     int l = applet.dStruct.m_dArray[index].length();
                                                     if (l>1) 
                                                       {
                                                         dLoad = true;
                                                         gCheck = false;                                                    
                                                       }
                                                   }
                                               }
                                           }
                                   }
                               }
                           
                           // Second pass: every node in the selected subtrees. getDepth counts
                           // levels below a node, so any node with a grandchild turns gCheck back
                           // on. A downloadable model under any group sets dLoad and check, and
                           // the selected node itself is included.
                           for (int j = 0; j<pAnz; j++) 
                             {
                               if (paths[j] != null) 
                                 {
                                   tipNode = (DefaultMutableTreeNode) paths[j].getLastPathComponent();
                                   help = tipNode;
                                   Enumeration enumeration = tipNode.postorderEnumeration();
                                    
                                     while (enumeration.hasMoreElements()) 
                                       {
                                         help = (DefaultMutableTreeNode) enumeration.nextElement(); 
                                         int depth = help.getDepth();

                                           if (depth>1) 
                                             gCheck = true;

                                             for (int i = 0; i< applet.dStruct.aSize; i++) 
                                               if (help == applet.groupTree.parentArray[i]) 
                                                 {
                                                   for (int index = 0; index< applet.dStruct.mSize; index++) 
                                                     {
                                                       if (applet.dStruct.zArray[i].equals(applet.dStruct.m_pArray[index])) 
                                                        {
                                                          int l = applet.dStruct.m_dArray[index].length();
                                                          if (l>1) 
                                                            {
                                                              dLoad = true;                              
                                                              check = true;
                                                            }
                                                        } 
                                                     }
                                                      
                                                 }
                                                  
                                       }
                                 }
                             }
                              
                           // A third scan runs only when nothing was found and the checkbox is on.
                           // It applies the same model test as the second pass.
                           if (!dLoad)                 
                             if (applet.gPopup.checkBox.isSelected()) 
                               {              
                                 for (int j = 0; j<pAnz; j++) 
                                   {
                                     if (paths[j] != null) 
                                       {
                                         tipNode = (DefaultMutableTreeNode) paths[j].getLastPathComponent();
                                         help = tipNode;
                                         Enumeration enumeration = tipNode.postorderEnumeration();
                                          
                                           while (enumeration.hasMoreElements()) 
                                             {
                                               help = (DefaultMutableTreeNode) enumeration.nextElement();
                                               
                                                 for (int i = 0; i< applet.dStruct.aSize; i++) 
                                                   if (help == applet.groupTree.parentArray[i]) 
                                                     {
                                                       for (int index = 0; index< applet.dStruct.mSize; index++) 
                                                         {
                                                            if (applet.dStruct.zArray[i].equals(applet.dStruct.m_pArray[index])) 
                                                              {
                                                                int l = applet.dStruct.m_dArray[index].length();
                                                                if (l>1) 
                                                                  {
                                                                    dLoad = true;                                               
                                                                  }
                                                              }
                                                         }
                                                     }
                                             }
                                       }
                                   }
                              }
                                                           
                           // The load item, plus the checkbox when both check and gCheck are true,
                           // is placed after a separator.
                           if (dLoad) 
                           {
                               applet.gPopup.popup.addSeparator();
                               applet.gPopup.popup.add(applet.gPopup.loadItem);
                               
                               if (check && gCheck) 
                                 applet.gPopup.popup.add(applet.gPopup.checkBox);
                           }
                           
                             else 
                               if (check && gCheck) 
                                 {
                                   applet.gPopup.popup.addSeparator();
                                   applet.gPopup.popup.add(applet.gPopup.checkBox);
                                 }
                         }
                       
                         else 
                           if (!applet.mButton.isSelected() && applet.oButton.isSelected()) 
                             {
                                 applet.gPopup.popup.add(applet.gPopup.groupItem);
                                 applet.gPopup.popup.add(applet.gPopup.modelItem);                            
                             } 
                           
                             else 
                               {
                                 if(k != 0) applet.gPopup.popup.removeAll();                               
                                 applet.gPopup.popup.add(applet.gPopup.modelItem);                                
                                 applet.gPopup.popup.add(applet.gPopup.objectItem);
                               }
                   
                      // Whatever the toggles are, each selected group is tested for models in
                      // dStruct attached to it and, if none, for objects, whether or not those
                      // nodes are in the tree. A hit enables the search menu and withdraws the
                      // checkbox.
                      int pAnz = tree.getSelectionCount();
                      TreePath[] paths = tree.getSelectionPaths();
                       
                        for (int j = 0; j<pAnz; j++) 
                          {
                            if (paths[j] != null) 
                              {
                                tipNode = (DefaultMutableTreeNode) paths[j].getLastPathComponent();
                                
                                for (int i = 0; i< applet.dStruct.aSize; i++) 
                                  if (tipNode == parentArray[i]) 
                                    for (int index = 0; index< applet.dStruct.mSize; index++) 
                                      {
                                        if (applet.dStruct.zArray[i].equals(applet.dStruct.m_pArray[index])) 
                                          {
                                            mSearch = true;
                                            gCheck = false;
                                          }
                                       
                                          if (!mSearch) 
                                            for (int in = 0; in< applet.dStruct.oSize; in++) 
                                              if (applet.dStruct.zArray[i].equals(applet.dStruct.o_pArray[in])) 
                                                {
                                                  oSearch = true;
                                                  gCheck = false;                                
                                                }
                                
                                      }  
                              }
                          }
                       
                         // Without a direct hit, the subtrees of the selected groups are searched
                         // instead. A selected node with a grandchild turns gCheck back on.
                         if (!mSearch && !oSearch) 
                           {
                             DefaultMutableTreeNode help;
                             
                               for (int j = 0; j<pAnz; j++) 
                                 {
                                   if (paths[j] != null) 
                                     {
                                       tipNode = (DefaultMutableTreeNode) paths[j].getLastPathComponent();
                                       help = tipNode;
                                       int depth = help.getDepth();
                       
                                          if (depth>1) 
                                            gCheck = true;
                                            
                                            Enumeration enumeration = tipNode.postorderEnumeration();
                                            while (enumeration.hasMoreElements()) 
                                              {
                                                help = (DefaultMutableTreeNode) enumeration.nextElement();
                                                
                                                for (int i = 0; i< applet.dStruct.aSize; i++) 
                                                  if (help == applet.groupTree.parentArray[i]) 
                                                    {
                                                      for (int index = 0; index< applet.dStruct.mSize; index++) 
                                                        {
                                                          if (applet.dStruct.zArray[i].equals(applet.dStruct.m_pArray[index])) 
                                                                mSearch = true;
                                                         
                                                          if (!mSearch) 
                                                            for (int in = 0; in< applet.dStruct.oSize; in++) 
                                                              if (applet.dStruct.zArray[i].equals( applet.dStruct.o_pArray[in])) 
                                                                oSearch = true;
                                                        }                                                      
                                                    }
                                              }
                                     }
                                 } 
                           } 
                         
                           else 
                             {
                               // Every branch above put at least one item into the popup, so
                               // getComponent(z - 1) is in range. A trailing checkbox is taken off
                               // so the search menu goes in front of it.
                               int z = applet.gPopup.popup.countComponents();
                               if (applet.gPopup.popup.getComponent(z- 1) == applet.gPopup.checkBox) 
                                 {
                                   applet.gPopup.popup.remove(applet.gPopup.checkBox);
                                   gCheck = true;
                                 }
                               applet.gPopup.popup.add(applet.gPopup.searchMenu);
                               
                               if (gCheck)       
                                 applet.gPopup.popup.add(applet.gPopup.checkBox);                               
                           }
                         
                           // Container.add moves a component already in the popup to the end
                           // instead of adding it twice. So searchMenu followed by checkBox always
                           // ends up last, even when the branch above added them already.
                           if (mSearch || oSearch) 
                             {
                               int z = applet.gPopup.popup.countComponents();
                               if (applet.gPopup.popup.getComponent(z- 1) == applet.gPopup.checkBox) 
                                 {
                                   applet.gPopup.popup.remove(applet.gPopup.checkBox);
                                   gCheck = true;
                                 }
                               // The separator is left out when dLoad is set, because the load
                               // section already added one.
                               if (!dLoad) applet.gPopup.popup.addSeparator();
                               applet.gPopup.popup.add(applet.gPopup.searchMenu);
                               applet.gPopup.popup.add(applet.gPopup.checkBox);
                             }
                   }
                 
                 // Only group selections reach the table.
                 applet.mTable.valueChanged(e);
           }
   }
  
 public void zeroTreeConstruct() 
    {       
      // Clears the selection on rows 0 through aSize inclusive and records that in zero. Rows past
      // that index keep any selection.
      tree.removeSelectionInterval(0, applet.dStruct.aSize);
      zero = true;
    }

    /**
     * One instance paints every row, so each call has to set every property that row relies on.
     * owner gives access to the icon instances compared by identity.
     */
    static class meinTreeCellRenderer extends JLabel implements TreeCellRenderer
    {
    	private final JGroupTree owner;
    	
    	meinTreeCellRenderer(JGroupTree owner)
    	  {
    	    this.owner = owner;
    	  }
    	
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                      boolean selected, boolean expanded,boolean leaf, int row, 
                      boolean hasFocus) 
          {
            // A value that is not a node holding a JLabel gets the component back unchanged, still
            // set up as the previous row left it.
            if (value instanceof DefaultMutableTreeNode) 
              {
                Object nodeObject = ((DefaultMutableTreeNode)value).getUserObject();
                
                if (nodeObject instanceof JLabel) 
                  {
                    JLabel label = (JLabel) nodeObject;
                    nodeObject = label.getText();
                    Icon poster = label.getIcon();
                    
                    // setOpaque is only ever set to true, so after the first selected row the
                    // white background is painted on unselected rows as well.
                    if (selected) 
                      {
                        setOpaque(true);
                        setBackground(Color.blue.darker());
                        setForeground(Color.white); 
                      } 
                    
                    else 
                      {
                        setBackground(Color.white);
                        setForeground(Color.black);
                      }
                    
                      // Icons are matched by identity with the owner's fields. Only model rows
                      // copy the label's tooltip; every other kind clears it.
                      if (poster == owner.modelIcon) 
                        {
                          setIcon(poster);
                          setText((String)nodeObject);
                          
                          this.setIconTextGap(5);
                          String t = label.getToolTipText();
                          this.setToolTipText(t);
                        } 
                      
                    if (poster == owner.objectIcon) 
                      {
                        setToolTipText(null);
                        
                        setIcon(poster);
                        setText((String)nodeObject);
                        this.setIconTextGap(5);
                      }
                     
                      //Case Expanded parent
                      if (expanded) 
                        {
                          // An expanded node of any kind shows its own icon, so an expanded group
                          // keeps openIcon.
                          setIcon(poster);
                          setText((String)nodeObject);
                          this.setIconTextGap(5);
                        }
                          
                      if (poster == owner.rootIcon) 
                        {
                          setToolTipText(null);
                          
                          setIcon(poster);
                          setText((String)nodeObject);
                          setIconTextGap(5);
                        }
                        
                        // Anything not carrying the model, root or object icon is treated as a
                        // group. A collapsed group shows normIcon with a gap of 6, and an expanded
                        // one keeps the icon set above with a gap of 5.
                        if ((poster != owner.modelIcon) & (poster != owner.rootIcon) & (poster != owner.objectIcon)) 
                          {
                            this.setToolTipText(null);
                            
                            //Case Collapsed parent
                            if (!expanded) 
                              {
                                poster = owner.normIcon;
                                setIcon(poster);
                                setIconTextGap(6);
                                setText((String)nodeObject);
                              }
                            
                            if (expanded) 
                              {
                                this.setIconTextGap(5);
                              }
                          }                     
                  }
              }
             
            // The same label is returned for every row. JTree paints it and then reuses it for the
            // next row.
            return this;
          }
    }
}//end JGroupTree
