/*
 * Shows two read-only three-column tables in tabs, tab 0 for models and tab 1 for objects, filled
 * from the parallel arrays in applet.dStruct according to the nodes selected in
 * applet.groupTree.tree. The fill and search methods empty a table and walk the selected nodes.
 * The big variants also walk every node of the selected subtrees. For each node that appears in
 * groupTree.parentArray, they match its zArray entry against the model or object parent arrays and
 * pass each hit to modTableAddRow or objTableAddRow, which place it by insertion sort. Header
 * clicks flip the sort flags and have tablePopupMenu re-sort. Clicks on rows rebuild that popup
 * or, on a double click, open the entry's page. Objects are loaded into dStruct only on the first
 * object fill.
 */
package Classic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class JMyTable extends JPanel implements MouseListener {	

	/**
	 * modTm backs tab 0 and objTm tab 1; in each row column 0 holds a JLabel carrying name and
	 * icon, and columns 1 and 2 hold the type and description strings.
	 */
	protected DefaultTableModel modTm, objTm;	
	protected JTable modJt, objJt;		
	/**
	 * Last point clicked, set in mouseClicked and tested against the header column rectangles.
	 */
	private Point p;
	private JTableHeader modHeader, objHeader;
	/**
	 * nup is read by both modTableAddRow and objTableAddRow to choose ascending (true) or
	 * descending placement; tup is flipped by clicks on the second header column. Both are toggled
	 * in mouseClicked.
	 */
	protected boolean nup = true, 
					  tup = true;
	/**
	 * Set true after a model table fill and false after an object fill.
	 */
	private boolean md;
	private ResourceBundle resource;
	/**
	 * Scratch reference to the last node of the selection path being processed, shared by all fill
	 * and search methods.
	 */
	private DefaultMutableTreeNode tipNode;
	private JClassicWL applet;
	private URL modelSite, objectSite;	
	private JLabel lName;	
	protected JTabbedPane jtp;	
	protected JScrollPane modJsp, objJsp; 	
	/**
	 * Becomes true after the first call to dStruct.loadObjects here, so later object fills in this
	 * class skip the load.
	 */
	boolean objectLoad = false;

	public JMyTable(JClassicWL applet) {
		
		super.setBackground(Color.white);
		this.applet = applet;
		resource = applet.resource;
					
		// Zero rows to start with; the column count comes from spaltenNamen.
		Object[][] daten = new Object[0][];
		String[] spaltenNamen = 
				{resource.getString("Name.TAB"),
			     resource.getString("Type.TAB"),
				 resource.getString("Descr.TAB")};
		
		/** The JTables Model defines the content of the Table */
		modTm = new DefaultTableModel(daten, spaltenNamen) {
			// Returning false for every cell makes the table display-only, so double clicks never
			// start an editor and reach check instead.
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		
		objTm = new DefaultTableModel(daten, spaltenNamen) {
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		
		/* The TableColumnModel manages the widths of the table columns */		
		
		TableColumnModel modCm = new MyTableColumnModel() {
						
			// Widths are handed out by call order: the first column added gets 180, the second 120
			// and every later one 1150. The flags are never reset, so any columns re-created later
			// all get 1150.
			boolean first = true, second = true;
			
			public void addColumn(TableColumn tc) {
				if (first) {
					tc.setPreferredWidth(180);					
					first = false;
				} else if (second) {
					tc.setPreferredWidth(120);
					second = false;
				} else
				tc.setPreferredWidth(1150);
				super.addColumn(tc);
			}			
		};
		
		// Same width scheme as modCm, with its own flags so that this table's first two columns
		// also get 180 and 120.
		TableColumnModel objCm = new MyTableColumnModel() {
			
			boolean first = true, second = true;
			
			public void addColumn(TableColumn tc) {
				if (first) {
					tc.setPreferredWidth(180);					
					first = false;
				} else if (second) {
					tc.setPreferredWidth(120);
					second = false;
				} else
				tc.setPreferredWidth(1150);
				super.addColumn(tc);
			}
		};	
		
		/* The JTable creates the View of the Model */
		
		modJt = new JTable(modTm, modCm);		
		// Because a column model is passed in, JTable does not build columns from the model by
		// itself, which is why createDefaultColumnsFromModel is called next; that call feeds each
		// column through the addColumn overrides above.
		objJt = new JTable(objTm, objCm);		
		
		modJt.createDefaultColumnsFromModel();
		objJt.createDefaultColumnsFromModel();		
					
		// One renderer instance is shared by column 0 of both tables and draws the JLabel stored
		// in each cell as icon and text.
		MyCellRenderer renderer = new MyCellRenderer(this);
		
		modJt.getColumnModel().getColumn(0).setCellRenderer(renderer);
		objJt.getColumnModel().getColumn(0).setCellRenderer(renderer);
		
		modJt.setSelectionBackground(Color.blue.darker());
		modJt.setSelectionForeground(Color.white);
		// With auto-resize off, the preferred widths above stay as set and the scroll pane scrolls
		// sideways when they exceed the view.
		modJt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		modJt.sizeColumnsToFit(false);		
				
		objJt.setSelectionBackground(Color.blue.darker());
		objJt.setSelectionForeground(Color.white);
		objJt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		objJt.sizeColumnsToFit(false);
			
		setLayout(new BorderLayout());
		modJsp = new JScrollPane(modJt);	
		objJsp = new JScrollPane(objJt);
		jtp = new JTabbedPane();
		jtp.addTab(resource.getString("ModButton.BTN"), modJsp);
		jtp.addTab(resource.getString("ObjButton.BTN"), objJsp);
		// Tab 0 is the model table; check and reorder pick the table by this index.
		jtp.setSelectedIndex(0);
		add(jtp, BorderLayout.CENTER);
												
		setVisible(true);
					
		/* Listeners */		
		modJt.addMouseListener(this);
		// The panel listens to both table bodies and, below, to both headers; mouseClicked tells
		// them apart by event source.
		objJt.addMouseListener(this);
		
		modHeader = modJt.getTableHeader();
		// Column reordering is turned off because mouseClicked maps header columns 0 and 1 to the
		// name and type sorts by position.
		modHeader.setReorderingAllowed(false);
		modHeader.addMouseListener(this);
		
		objHeader = objJt.getTableHeader();
		objHeader.setReorderingAllowed(false);
		objHeader.addMouseListener(this);
	}
	
	/**
	 * Rebuilds the model table from the models under every selected node and its descendants whose
	 * name matches inputValue, ignoring case. Either the whole name equals inputValue or, when
	 * inputValue ends in '*', the name starts with the text before the star. For "ab*" and the
	 * name "Abcde": m is 3, index is 2, the length 5 is at least 3, and the first two lowercased
	 * characters "ab" equal the pattern's, so the row is added.
	 */
	public void bigModSearch(String inputValue) {
		
		int rc = modTm.getRowCount();		
		// Rows are removed from the end so the remaining indices stay valid; the table ends empty,
		// which modTableAddRow's insert at k relies on.
		while (rc > 0) {
			rc--;
			modTm.removeRow(rc);
			modJt.repaint();
		}
		
		String sEntry = inputValue.toLowerCase(),
			   name, type, description;
		
		// k counts the rows added so far; starting from an empty table, it equals the row count
		// before each insert.
		int i, n, pAnz = applet.groupTree.tree.getSelectionCount(), k = 0;		
		TreePath[] paths = applet.groupTree.tree.getSelectionPaths();
		
		for (int j = 0; j < pAnz; ++j) {			
			
			tipNode = (DefaultMutableTreeNode) (paths[j].getLastPathComponent());															
			DefaultMutableTreeNode help = tipNode;			
			// Postorder enumeration visits every node of the selected subtree, children before the
			// node itself, so descendants' models are listed too. A node covered by two selected
			// paths contributes its rows twice.
			Enumeration en = tipNode.postorderEnumeration();
			
			while (en.hasMoreElements()) {
				
				help = (DefaultMutableTreeNode) en.nextElement();				
				
				for (i = 0; i < applet.dStruct.aSize; ++i) {
				
					// Nodes are compared with parentArray by reference; a model belongs to index i
					// when its m_pArray entry equals zArray[i].
					if (help == applet.groupTree.parentArray[i]) {
					
						for (n = 0; n < applet.dStruct.mSize; ++n) {
							
							if (applet.dStruct.zArray[i].equals(applet.dStruct.m_pArray[n])) {	
								
								String littleCase = applet.dStruct.m_nArray[n].toLowerCase();
								
								// compareTo returning 0 is an exact case-insensitive match.
								if (littleCase.compareTo(sEntry) == 0) {
																		
									name = applet.dStruct.m_nArray[n];
									type = applet.dStruct.m_tArray[n];
									description = applet.dStruct.m_descrArray[n];
									lName = new JLabel(name, applet.groupTree.modelIcon, JLabel.LEFT);
									Object[] eintrag = {lName, type, description};
									modTableAddRow(k, eintrag);
									modJt.repaint();
									++k;
								} else {
									
									int m = sEntry.length();
									int index = m - 1;
									int a = applet.dStruct.m_nArray[n].length();
									// A prefix match needs the name to be at least as long as the
									// pattern, star included, so charAt in the loop below stays
									// inside littleCase.
									if ( (a >= m) & (sEntry.charAt(index) == '*')) {
										
										boolean comp = true;
										// Only the characters before the star are compared; any
										// mismatch clears comp.
										for (int z = 0; z < index; ++z) {
											if (littleCase.charAt(z) != sEntry.charAt(z)) comp = false;
										}
											
										if (comp) {										
											name = applet.dStruct.m_nArray[n];
											type = applet.dStruct.m_tArray[n];
											description = applet.dStruct.m_descrArray[n];
											lName = new JLabel(name, applet.groupTree.modelIcon, JLabel.LEFT);
											Object[] eintrag = {lName, type, description};
											modTableAddRow(k, eintrag);
											++k;
										}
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
	 * Adds a row for every model whose parent key matches any node in the subtree of any selected
	 * node. It does not clear the table first, so callers such as valueChanged empty it
	 * beforehand. Afterwards it sets nOrd and tOrd on tablePopupMenu and sets md.
	 */
	public void bigModTable() {
		
		String name, type, description;								
		int i, n, pAnz = applet.groupTree.tree.getSelectionCount(), k = 0;		
		TreePath[] paths = applet.groupTree.tree.getSelectionPaths();
							
		for (int j = 0; j < pAnz; ++j) {
			
			tipNode = (DefaultMutableTreeNode) (paths[j].getLastPathComponent());															
			DefaultMutableTreeNode help = tipNode;			
			Enumeration en = tipNode.postorderEnumeration();
			
			while (en.hasMoreElements()) {
								
				help = (DefaultMutableTreeNode) en.nextElement();					
			
				for (i = 0; i < applet.dStruct.aSize; ++i) {
				
					if (help == applet.groupTree.parentArray[i]) {
					
						for (n = 0; n < applet.dStruct.mSize; ++n) {
							
							if (applet.dStruct.zArray[i].equals(applet.dStruct.m_pArray[n])) {					
								
								name = applet.dStruct.m_nArray[n];
								type = applet.dStruct.m_tArray[n];
								description = applet.dStruct.m_descrArray[n];
								lName = new JLabel(name, applet.groupTree.modelIcon, JLabel.LEFT);
								Object[] eintrag = {lName, type, description};
								modTableAddRow(k, eintrag);
								++k;
							}			
						}
					}
				}							
			}					
		}		
		applet.tablePopupMenu.nOrd = true;		
		applet.tablePopupMenu.tOrd = true;		
		md = true;
	}
	
	/**
	 * Object-table counterpart of bigModSearch: the same subtree walk and name matching, using
	 * oSize, the o_ arrays, objectIcon and objTableAddRow. It does not call loadObjects, so it
	 * only sees object data already loaded.
	 */
	public void bigObjSearch(String inputValue) {
		
		int rc = objTm.getRowCount();
		while (rc > 0) {			
			--rc;
			objTm.removeRow(rc);
			objJt.repaint();
		}
		
		String sEntry = inputValue.toLowerCase(), 
			   name, type, description;
		
		int i, n, pAnz = applet.groupTree.tree.getSelectionCount(), k = 0;		
		TreePath[] paths = applet.groupTree.tree.getSelectionPaths();
		
		for (int j = 0; j < pAnz; ++j) {			
			
			tipNode = (DefaultMutableTreeNode) (paths[j].getLastPathComponent());															
			DefaultMutableTreeNode help = tipNode;			
			Enumeration en = tipNode.postorderEnumeration();
			
			while (en.hasMoreElements()) {
				
				help = (DefaultMutableTreeNode) en.nextElement();				
				
				for (i = 0; i < applet.dStruct.aSize; ++i) {
				
					if (help == applet.groupTree.parentArray[i]) {
					
						for (n = 0; n < applet.dStruct.oSize; ++n) {
							
							if (applet.dStruct.zArray[i].equals(applet.dStruct.o_pArray[n])) {						
							
								String littleCase = applet.dStruct.o_nArray[n].toLowerCase();
								
								if (littleCase.compareTo(sEntry) == 0) {										
									
									name = applet.dStruct.o_nArray[n];
									type = applet.dStruct.o_tArray[n];
									description = applet.dStruct.o_descrArray[n];
									lName = new JLabel(name, applet.groupTree.objectIcon, JLabel.LEFT);									
									Object[] eintrag = {lName, type, description};
									objTableAddRow(k, eintrag);
									objJt.repaint();
									++k;
								} else {
									
									int m = sEntry.length();
									int index = m - 1;
									int a = applet.dStruct.o_nArray[n].length();
									if ( (a >= m) & (sEntry.charAt(index) == '*')) {
										boolean comp = true;
										for (int z = 0; z < index; ++z) {
											if (littleCase.charAt(z) != sEntry.charAt(z)) comp = false;
										}
										if (comp) {																					
											
											name = applet.dStruct.o_nArray[n];
											type = applet.dStruct.o_tArray[n];
											description = applet.dStruct.o_descrArray[n];
											lName = new JLabel(name, applet.groupTree.objectIcon, JLabel.LEFT);											
											Object[] eintrag = {lName, type, description};
											objTableAddRow(k, eintrag);											
											++k;
										}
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
	 * Fills the object table from every selected subtree, as bigModTable does for models. It first
	 * loads objects into dStruct if this instance has not yet done so, and it clears md.
	 */
	public void bigObjTable() {		
			
		// Loading must come first because oSize and the o_ arrays are read right after.
		if (!objectLoad) {		
			applet.dStruct.loadObjects();
			objectLoad = true;
		}			
			
		String name, 
				type, 
				description;
		
		int i, 
			n, 
			pAnz = applet.groupTree.tree.getSelectionCount(), 
			k = 0;		
		TreePath[] paths = applet.groupTree.tree.getSelectionPaths();
							
		for (int j = 0; j < pAnz; ++j) {
			
			tipNode = (DefaultMutableTreeNode) (paths[j].getLastPathComponent());															
			DefaultMutableTreeNode help = tipNode;			
			Enumeration en = tipNode.postorderEnumeration();
			
			while (en.hasMoreElements()) {
								
				help = (DefaultMutableTreeNode) en.nextElement();					
			
				for (i = 0; i < applet.dStruct.aSize; ++i) {
				
					if (help == applet.groupTree.parentArray[i]) {
					
						for (n = 0; n < applet.dStruct.oSize; ++n) {
							
							if (applet.dStruct.zArray[i].equals(applet.dStruct.o_pArray[n])) {					
								
								name = applet.dStruct.o_nArray[n];
								type = applet.dStruct.o_tArray[n];
								description = applet.dStruct.o_descrArray[n];
								lName = new JLabel(name, applet.groupTree.objectIcon, JLabel.LEFT);
								Object[] eintrag = {lName, type, description};
								objTableAddRow(k, eintrag);
								++k;								
							}			
						}
					}
				}							
			}					
		}		
		applet.tablePopupMenu.nOrd = true;		
		applet.tablePopupMenu.tOrd = true;		
		md = false;			
	}

	/**
	 * Handles clicks on a table body. It rebuilds tablePopupMenu.popup and shows it on a meta-down
	 * click; on a plain double click it opens the page of the clicked entry.
	 */
	private void check(MouseEvent e) {
		
		// The popup is rebuilt from showItem each time, so items from an earlier click do not pile
		// up.
		applet.tablePopupMenu.popup.removeAll();
		applet.tablePopupMenu.popup.add(applet.tablePopupMenu.showItem);
		boolean load = false;
		
		int in = jtp.getSelectedIndex();
											
		// loadItem is offered only on the model tab, and only if some selected row names a model
		// whose m_dArray entry is longer than one character; names are matched against m_nArray,
		// so every model with that name is checked.
		if (in == 0) {
			
			int index, rc = modJt.getSelectedRowCount();
			int[] selRows = modJt.getSelectedRows();
					
			for (index = 0 ; index < rc; ++index) {			
				
				// Rows are read through applet.mTable rather than through this instance's own
				// fields.
				Object model = applet.mTable.modTm.getValueAt(selRows[index], 0);
					
				if (model instanceof JLabel) {
					JLabel label = (JLabel) model;
					model = label.getText();
						
					for(int j = 0; j < applet.dStruct.mSize; ++j ) {
						
						if (model.equals(applet.dStruct.m_nArray[j])) {							
							int l = applet.dStruct.m_dArray[j].length();							
							if (l > 1)
							load = true;
						}
					}							
				}				
			}
			
			if (load) {							
				applet.tablePopupMenu.popup.add(applet.tablePopupMenu.loadItem);
			}					
		}
					
		// For mouse events, isMetaDown reports the right button, so a right click shows the popup
		// at the click point.
		if (e.isMetaDown()) {
			
			applet.tablePopupMenu.popup.show(
					e.getComponent(), 
					e.getX(), 
					e.getY());
		} else {		
			
			int num = e.getClickCount();
			// Only a double click opens an entry; a single plain click just refreshes the popup
			// contents.
			if (num == 2 && !e.isPopupTrigger()) {	
										
				int n;				
				int tabIndex = jtp.getSelectedIndex();
													
				if (tabIndex == 0) {
					
					int index = modJt.getSelectedRow();					
					Object entry = applet.mTable.modTm.getValueAt(index, 0);
					
					if (entry != null && entry instanceof JLabel) {					
						
						JLabel label = (JLabel) entry;						
						entry = label.getText();
						
						for (n = 0; n < applet.dStruct.mSize; ++n) {										
							
							try {															
								// Every model with a matching name is opened in turn. Its URL is
								// first passed through gPopup.GetCorrectURLString and shown in the
								// status bar, and showDocument with "_self" replaces the current
								// page.
								if (entry.equals(applet.dStruct.m_nArray[n])) {									
									String URLString = applet.dStruct.m_hArray[n];									
									URLString = applet.gPopup.GetCorrectURLString(URLString);
									applet.showStatus(URLString);
									modelSite = new URL(URLString);
									applet.getAppletContext().showDocument(modelSite, "_self");
								}
																			
							} catch (MalformedURLException e1){};						
							
						}					
						// The catch sits inside the loop, so a malformed URL is skipped silently
						// and the remaining names are still tried before returning.
						return;
					}					
				} else {
					// Object tab: the same lookup, against o_nArray and o_hArray.
					int index = objJt.getSelectedRow();
					Object entry = applet.mTable.objTm.getValueAt(index, 0);
					
					if (entry != null && entry instanceof JLabel) {					
						
						JLabel label = (JLabel) entry;						
						entry = label.getText();
						
						for (n = 0; n < applet.dStruct.oSize; ++n) {
							
							try {															
								if (entry.equals(applet.dStruct.o_nArray[n])) {
									String URLString = applet.dStruct.o_hArray[n];									
									URLString = applet.gPopup.GetCorrectURLString(URLString);
									applet.showStatus(URLString);
									objectSite = new URL(URLString);
									applet.getAppletContext().showDocument(objectSite, "_self");
								}
																			
							} catch (MalformedURLException e1){};						
							
						}					
						return;
					}					
				}					
			}
		}
	}		
	
	/**
	 * Empties both tables.
	 */
	public void clearTable() {
		
		// The null checks let the call run at any time; rows are removed from the last index down.
		if (modTm != null) {
			
			int rc = modTm.getRowCount();			
						
			while (rc > 0) {
				--rc;
				modTm.removeRow(rc);
			}
		}
		
		if (objTm != null) {
			
			int rc = objTm.getRowCount();			
				
			while (rc > 0) {
				--rc;
				objTm.removeRow(rc);
			}
		}
	}
	
	/**
	 * Like bigModSearch, but it looks only at the selected nodes themselves, not at their
	 * descendants.
	 */
	public void littleModSearch(String inputValue) {
		
		int rc = modTm.getRowCount();
		
		while (rc > 0) {
			
			--rc;
			modTm.removeRow(rc);
		}
		
		String sEntry = inputValue.toLowerCase();		
		String name, type, description;		
		int i, n, pAnz = applet.groupTree.tree.getSelectionCount(), k = 0;		
		TreePath[] paths = applet.groupTree.tree.getSelectionPaths();
							
		for (int j = 0; j < pAnz; ++j) {			
			
			tipNode = (DefaultMutableTreeNode) (paths[j].getLastPathComponent());															
						
			for (i = 0; i < applet.dStruct.aSize; ++i) {
				
				if (tipNode == applet.groupTree.parentArray[i]) {
					
					for (n = 0; n < applet.dStruct.mSize; ++n) {
						
						if (applet.dStruct.zArray[i].equals(applet.dStruct.m_pArray[n])) {	
							
							String littleCase = applet.dStruct.m_nArray[n].toLowerCase();
							
							if (littleCase.compareTo(sEntry) == 0) {																						
								
								name = applet.dStruct.m_nArray[n];
								type = applet.dStruct.m_tArray[n];
								description = applet.dStruct.m_descrArray[n];
								lName = new JLabel(name, applet.groupTree.modelIcon, JLabel.LEFT);								
								Object[] eintrag = {lName, type, description};
								modTableAddRow(k, eintrag);								
								++k;
							} else {								
								
								int m = sEntry.length();
								int index = m - 1;
								int a = applet.dStruct.m_nArray[n].length();
								
								if ( (a >= m) && (sEntry.charAt(index) == '*')) {
									
									boolean comp = true;
									
									for (int l = 0; l < index; ++l) {
										
										if (littleCase.charAt(l) != sEntry.charAt(l))
											comp = false;										
									}
										
									if (comp) {										
										name = applet.dStruct.m_nArray[n];
										type = applet.dStruct.m_tArray[n];
										description = applet.dStruct.m_descrArray[n];
										lName = new JLabel(name, applet.groupTree.modelIcon, JLabel.LEFT);									
										Object[] eintrag = {lName, type, description};
										modTableAddRow(k, eintrag);
										modJt.repaint();										
										++k;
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
	 * When gPopup.checkBox is clear, it rebuilds the model table from the selected nodes only.
	 * When the box is ticked, it hands over to bigModTable, which adds subtree rows on top of
	 * whatever the table already holds. In both cases the sort flags on tablePopupMenu are then
	 * set and md becomes true.
	 */
	public void littleModTable() {							
			
			if (!applet.gPopup.checkBox.isSelected()) {
			
				int rc = modTm.getRowCount();				
				
				while (rc > 0) {				
					--rc;
					modTm.removeRow(rc);
				}					
								
				String name, 
				   type, 
				   description;						  
				
				int i, 
					n, 
					pAnz = applet.groupTree.tree.getSelectionCount(), 
					k = 0;		
				TreePath[] paths = applet.groupTree.tree.getSelectionPaths();
									
				for (int j = 0; j < pAnz; ++j) {			
					
					tipNode = (DefaultMutableTreeNode) (paths[j].getLastPathComponent());
					
					for (i = 0; i < applet.dStruct.aSize; ++i) {
						
						if (tipNode == applet.groupTree.parentArray[i]) {
							
							for (n = 0; n < applet.dStruct.mSize; ++n) {
								
								if (applet.dStruct.zArray[i].equals(applet.dStruct.m_pArray[n])) {					
						
									name = applet.dStruct.m_nArray[n];
									type = applet.dStruct.m_tArray[n];
									description = applet.dStruct.m_descrArray[n];
									// These labels are centred, but MyCellRenderer draws with its
									// own label and copies only text and icon, so the alignment
									// does not reach the screen.
									lName = new JLabel(name, applet.groupTree.modelIcon, JLabel.CENTER);
									Object[] eintrag = {lName, type, description};
									modTableAddRow(k, eintrag);
									++k;									
								}			
							}
						}
					}
				}				
								
			} else bigModTable();			
			
			applet.tablePopupMenu.nOrd = true;		
			applet.tablePopupMenu.tOrd = true;	
			md = true;			
		}
	
	/**
	 * Object counterpart of littleModSearch: it matches names in o_nArray for the selected nodes
	 * only, without loading objects.
	 */
	public void littleObjSearch(String inputValue) {
		
		int rc = objTm.getRowCount();
		
		while (rc > 0) {			
			--rc;
			objTm.removeRow(rc);
		}
		
		String sEntry = inputValue.toLowerCase(), 
			   name, type, description;
		
		int i, n, pAnz = applet.groupTree.tree.getSelectionCount(), k = 0;		
		TreePath[] paths = applet.groupTree.tree.getSelectionPaths();
		
		for (int j = 0; j < pAnz; ++j) {			
			
			tipNode = (DefaultMutableTreeNode) (paths[j].getLastPathComponent());																						 			
			
			for (i = 0; i < applet.dStruct.aSize; ++i) {
				
				if (tipNode == applet.groupTree.parentArray[i]) {
				
					for (n = 0; n < applet.dStruct.oSize; ++n) {
						
						if (applet.dStruct.zArray[i].equals(applet.dStruct.o_pArray[n])) {						
						
							String littleCase = applet.dStruct.o_nArray[n].toLowerCase();
							
							if (littleCase.compareTo(sEntry) == 0) {										
								
								name = applet.dStruct.o_nArray[n];
								type = applet.dStruct.o_tArray[n];
								description = applet.dStruct.o_descrArray[n];
								lName = new JLabel(name, applet.groupTree.objectIcon, JLabel.LEFT);								
								Object[] eintrag = {lName, type, description};
								objTableAddRow(k, eintrag);
								++k;
							} else {
								
								int m = sEntry.length();
								int index = m - 1;
								int a = applet.dStruct.o_nArray[n].length();
								if ( (a >= m) & (sEntry.charAt(index) == '*')) {
									boolean comp = true;
									for (int l = 0; l < index; ++l) {
										if (littleCase.charAt(l) != sEntry.charAt(l)) comp = false;
									}
									
									if (comp) {											
										
										name = applet.dStruct.o_nArray[n];
										type = applet.dStruct.o_tArray[n];
										description = applet.dStruct.o_descrArray[n];
										lName = new JLabel(name, applet.groupTree.objectIcon, JLabel.LEFT);										
										Object[] eintrag = {lName, type, description};
										objTableAddRow(k, eintrag);
										objJt.repaint();
										++k;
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
	 * Object counterpart of littleModTable. With the checkbox clear, it loads objects once if
	 * needed, empties the object table and refills it from the selected nodes; with the box
	 * ticked, it hands over to bigObjTable. md ends false.
	 */
	public void littleObjTable() {							
			
			if (!applet.gPopup.checkBox.isSelected()) {				
							
				if (!objectLoad) {		
					applet.dStruct.loadObjects();
					objectLoad = true;
				}
							
				int rc = objTm.getRowCount();
			
				while (rc > 0) {
				
					--rc;
					objTm.removeRow(rc);					
					objJt.repaint();
				}				
				
				
				String name, 
					   type, 
					   description;						  
				
				int i, 
					n, 
					pAnz = applet.groupTree.tree.getSelectionCount(), 
					k = 0;		
				TreePath[] paths = applet.groupTree.tree.getSelectionPaths();
									
				for (int j = 0; j < pAnz; ++j) {			
					
					tipNode = (DefaultMutableTreeNode) (paths[j].getLastPathComponent());
					
					for (i = 0; i < applet.dStruct.aSize; ++i) {
						
						if (tipNode == applet.groupTree.parentArray[i]) {
							
							for (n = 0; n < applet.dStruct.oSize; ++n) {
								
								if (applet.dStruct.zArray[i].equals(applet.dStruct.o_pArray[n])) {					
						
									name = applet.dStruct.o_nArray[n];
									type = applet.dStruct.o_tArray[n];
									description = applet.dStruct.o_descrArray[n];
									lName = new JLabel(name, applet.groupTree.objectIcon, JLabel.LEFT);
									Object[] eintrag = {lName, type, description};
									objTableAddRow(k, eintrag);
									++k;								
								}			
							}
						}
					}
				}									
			} else 
				bigObjTable();					
			
			applet.tablePopupMenu.nOrd = true;		
			applet.tablePopupMenu.tOrd = true;
			md = false;
		}

	/**
	 * Returns where the last row belongs in descending order: the first earlier row whose
	 * lowercased column 0 toString is not greater than the last row's, or stop - 1 if there is
	 * none. Rows 0 to stop - 2 must already be sorted this way, and the table must hold at least
	 * one row.
	 */
	protected int modDownSortedIndexOf() {
				
		int i, stop = modTm.getRowCount();
		
		String sEntry = modTm.getValueAt(stop - 1, 0).toString();
		sEntry = sEntry.toLowerCase();
						
		for(i = 0; i < stop - 1; ++i) {
			
			if (sEntry.compareTo(modTm.getValueAt(i, 0).toString().toLowerCase()) >= 0) {						
								
				return i;
			}				
		}
		
		return stop - 1;			
	}
	
	/**
	 * Inserts entry at index i, then moves the last row to its sorted place, so it sorts correctly
	 * only when i equals the row count and the new row is last. Example, ascending, with compared
	 * texts "alpha" and "gamma" and new "beta" at index 2: modUpSortedIndexOf returns 1, and
	 * moveRow(2, 2, 1) gives alpha, beta, gamma.
	 */
	public void modTableAddRow(int i, Object[] entry) {
			
		modTm.insertRow(i, entry);
		int newIndex;
		
		// nup is shared with the object table, so both tables follow the same direction.
		if (nup) newIndex = modUpSortedIndexOf();
		else {			
			newIndex = modDownSortedIndexOf();						
		}		
		int r = modTm.getRowCount() - 1;
		modTm.moveRow(r, r, newIndex);		
	}

	/**
	 * Ascending counterpart: returns the first earlier row whose lowercased text is not less than
	 * the last row's, which puts a new entry ahead of equal ones. It returns stop - 1, leaving the
	 * entry last, when it is greater than all.
	 */
	protected int modUpSortedIndexOf() {
		
		int i, stop = modTm.getRowCount();
		
		String sEntry = modTm.getValueAt(stop - 1, 0).toString();
		sEntry = sEntry.toLowerCase();
				
		for(i = 0; i < stop - 1; ++i) {
			
			if (sEntry.compareTo(modTm.getValueAt(i, 0).toString().toLowerCase()) <= 0) {
						
				return i;
			}							
		}
		
		return stop - 1;
	}
	

	/**
	 * Routes clicks. A single left click on header column 0 or 1 of either table flips nup or tup
	 * and has tablePopupMenu re-sort by name or type. Double clicks and clicks on header column 2
	 * do nothing. Any click not coming from a header goes to check.
	 */
	public void mouseClicked(MouseEvent e) {		
		
		// Header rectangles are in header coordinates, the same space as e.getPoint for an event
		// from a header.
		Rectangle modlRect = modHeader.getHeaderRect(0),
				  objlRect = objHeader.getHeaderRect(0),
				  modrRect = modHeader.getHeaderRect(1),
				  objrRect = objHeader.getHeaderRect(1);
				
		p = e.getPoint();
		Object src = e.getSource();
	
		// The rectangle and button tests apply to both headers.
		if ((src == modHeader ||  src == objHeader) &&										  
				(modlRect.contains(p) ||
				 modrRect.contains(p) ||
				 objlRect.contains(p) ||
				 objrRect.contains(p)) && 				
				(e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			
			int num = e.getClickCount();
			// The second event of a double click carries a count of 2 and is ignored, so the
			// direction flipped by the first click is not flipped back.
			if (num > 1) return;
			
			if (modlRect.contains(p) || objlRect.contains(p)) {				
												
				nup = !nup;
				applet.tablePopupMenu.bubblesortName();
			} else if (modrRect.contains(p) || objrRect.contains(p)) {
						
						tup = !tup;
						applet.tablePopupMenu.bubblesortType();
			}														
		} else if (src != modHeader &&   
				   src != objHeader) {
		   
		   check(e);
		}
	}

	/**
	 * Only clicks are handled; the other listener callbacks are empty.
	 */
	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {}
	
	public void mouseReleased(MouseEvent e) {}

	/**
	 * Same as modDownSortedIndexOf, for objTm.
	 */
	protected int objDownSortedIndexOf() {
		
		int i, stop = objTm.getRowCount();
		
		String sEntry = objTm.getValueAt(stop - 1, 0).toString();
		sEntry = sEntry.toLowerCase();
						
		for(i = 0; i < stop - 1; ++i) {
			
			if (sEntry.compareTo(objTm.getValueAt(i, 0).toString().toLowerCase()) >= 0) {						
								
				return i;
			}				
		}
		
		return stop - 1;			
	}

	/**
	 * Same insertion sort as modTableAddRow, on objTm; the insert index must equal the row count.
	 */
	public void objTableAddRow(int i, Object[] entry) {
		
		objTm.insertRow(i, entry);
		int newIndex;
									
		if (nup) newIndex = objUpSortedIndexOf();
		else {			
			newIndex = objDownSortedIndexOf();						
		}		
		int r = objTm.getRowCount() - 1;
		objTm.moveRow(r, r, newIndex);
	}

	/**
	 * Same as modUpSortedIndexOf, for objTm.
	 */
	protected int objUpSortedIndexOf() {
		
		int i, stop = objTm.getRowCount();
		
		String sEntry = objTm.getValueAt(stop - 1, 0).toString();
		sEntry = sEntry.toLowerCase();
				
		for(i = 0; i < stop - 1; ++i) {						
							
			if (sEntry.compareTo(objTm.getValueAt(i, 0).toString().toLowerCase()) <= 0) {
				return i;
			}		
		}
		
		return stop - 1;
	}

	/**
	 * Reverses the rows of the table on the selected tab by moving the current last row to
	 * position begin and then advancing begin. With rows A, B, C, rc is 2: C moves to 0, giving C,
	 * A, B, then B moves to 1, giving C, B, A. Empty and one-row tables are left as they are.
	 */
	private void reorder(){
		
		int i, rc, begin = 0, end;			
		int index = jtp.getSelectedIndex();   
		
		if (index == 0) rc = modTm.getRowCount() - 1;
		else rc = objTm.getRowCount() - 1; 
				
		end = rc;
		
		for (i = rc; i > 0; --i) {
			if (index == 0) {
				
				modTm.moveRow(end, end, begin);
			}
			else {
			
			objTm.moveRow(end, end, begin);
			}
			++begin;
		}		
	}

	/**
	 * Rebuilds both tables for a new tree selection, filling the object table first and then the
	 * model table. The subtree variants are used when gPopup.checkBox is ticked and the
	 * selected-node variants otherwise. clearTable runs first because the subtree fills add rows
	 * without removing any.
	 */
	public void valueChanged(TreeSelectionEvent e) {		
		
		clearTable();
		
		if (applet.gPopup.checkBox.isSelected()) {
			
			bigObjTable();			
				
			if (applet.gPopup.checkBox.isSelected()) {
				bigModTable();
			} else {
				littleModTable();
			}
		} else {
			littleObjTable();			
			
			if (applet.gPopup.checkBox.isSelected()) {
				bigModTable();
			} else {
				littleModTable();
			}
		}
	}
	
	/**
	 * Draws column 0 cells by copying the text and icon out of the stored JLabel, with the same
	 * selection colours the tables use.
	 */
	static class MyCellRenderer extends JLabel implements TableCellRenderer {
		
		private final JMyTable owner;
		
		MyCellRenderer(JMyTable owner) {
			this.owner = owner;
		}
		
		public Component getTableCellRendererComponent(JTable table, 	        
				                                       Object value,      
				                                       boolean isSelected,		                                           
				                                       boolean hasFocus,              
				                                       int row, int column) {			  
			Object tableObject = value;
		           
			if (isSelected) {
				// One renderer instance is reused for every cell, so opacity, once switched on for
				// a selected cell, stays on for all later cells.
				setOpaque(true);
				setBackground(Color.blue.darker());
				setForeground(Color.white);
			} else {
				setBackground(Color.white);
				setForeground(Color.black);
			}
		           
			if (tableObject instanceof JLabel) {
				JLabel label = (JLabel)tableObject;
				tableObject = label.getText();
				Icon poster = label.getIcon();
				        
				// Text and icon are copied only from labels that carry the model or object icon
				// from groupTree.
				if (poster == owner.applet.groupTree.modelIcon) {
					setIcon(poster);
					setText((String) tableObject);					
				}				
				        
				if (poster == owner.applet.groupTree.objectIcon) {
					setIcon(poster);
					setText((String) tableObject);					
				}
			}	 
			return this;
		}
	}

	class RowLabel {

		public RowLabel() {}
	}
}
