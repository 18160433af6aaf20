/*
 * Tests drive the applet the way a user would, through its buttons, its tree and table listeners
 * and its popup menus, and then compare text renderings of the tree, the tables and the popup.
 * Each test gets a fresh applet that the host builds on the example folder with the German Swiss
 * locale. Standard output is captured so the showStatus and showDocument lines the host prints can
 * be checked. Tree nodes and table cells hold JLabels, and every rendering reads their text.
 */
package Classic;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import host.AppletHost;

/** What a user does with the applet, started by the host stand-in on example/. */
public class JClassicWLTest {

    /**
     * Built like the code base URL the host makes from the example folder, followed by the ../../
     * the applet puts in front of page paths without a scheme; relativeAndAbsolutePathsBecomeURLs
     * checks the same prefix for x.html.
     */
    static final String PAGES = "file:" + new java.io.File("example").getAbsolutePath() + "/../../";

    JClassicWL applet;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Kept before setOut runs so that stop can restore the real stream.
     */
    PrintStream stdout = System.out;

    @Before
    public void start() throws Exception {
        // The applet is built before System.out is redirected, so anything printed during init and
        // start goes to the console and out holds only what the test itself causes.
        applet = AppletHost.start("example", "width=800", "height=500", "groupfile=groups.txt",
                                  "modelfile=models.txt", "objectfile=objects.txt", "Locale=de CH");
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void stop() {
        System.setOut(stdout);
        // Releases the frame the host wrapped around this test's applet.
        javax.swing.SwingUtilities.getWindowAncestor(applet).dispose();
    }

    /** Each line the host and the native stand-in printed since the last call. */
    String printed() {
        String s = out.toString();
        // Resetting makes each call return only new lines, which is why tests call printed() once
        // to discard output before the action they check.
        out.reset();
        return s;
    }

    /**
     * Gives the label text, then the children in parentheses separated by commas, recursing into
     * each child; a leaf gives just its label, for example "Verwaltung (Einkauf)".
     */
    static String tree(DefaultMutableTreeNode node) {
        StringBuilder b = new StringBuilder(((JLabel) node.getUserObject()).getText());
        if (node.getChildCount() > 0) {
            b.append(" (");
            for (int i = 0; i < node.getChildCount(); i++)
                b.append(i > 0 ? ", " : "").append(tree((DefaultMutableTreeNode) node.getChildAt(i)));
            b.append(")");
        }
        return b.toString();
    }

    String tree() {
        return tree((DefaultMutableTreeNode) applet.groupTree.tree.getModel().getRoot());
    }

    /**
     * Joins the first column's label texts with ", ", so an empty model gives "".
     */
    static String rows(DefaultTableModel tm) {
        StringBuilder b = new StringBuilder();
        for (int r = 0; r < tm.getRowCount(); r++)
            b.append(r > 0 ? ", " : "").append(((JLabel) tm.getValueAt(r, 0)).getText());
        return b.toString();
    }

    /**
     * Builds one root-to-node path per argument and replaces the whole selection at once; the
     * order of arguments is the order of the selection paths, which the load test relies on.
     */
    void select(DefaultMutableTreeNode... nodes) {
        TreePath[] paths = new TreePath[nodes.length];
        for (int i = 0; i < nodes.length; i++) paths[i] = new TreePath(nodes[i].getPath());
        applet.groupTree.tree.setSelectionPaths(paths);
    }

    DefaultMutableTreeNode group(int i) { return applet.groupTree.parentArray[i]; }
    DefaultMutableTreeNode model(int i) { return applet.groupTree.modelArray[i]; }
    DefaultMutableTreeNode object(int i) { return applet.groupTree.objectArray[i]; }

    /**
     * Fires the tree popup with the localized text for the key as its action command, so the key
     * must exist in the bundle the applet loaded.
     */
    void treeItem(String key) {
        applet.gPopup.actionPerformed(new ActionEvent(applet.gPopup, ActionEvent.ACTION_PERFORMED,
                                                      applet.resource.getString(key)));
    }

    /**
     * Button-one click at p with no modifiers and no popup trigger; a count of 2 makes it a double
     * click.
     */
    static MouseEvent click(JComponent source, Point p, int count) {
        return new MouseEvent(source, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK,
                              p.x, p.y, count, false, MouseEvent.BUTTON1);
    }

    @Test
    public void startShowsGroupsWithTheirModelsSorted() {
        // Inside each group the models appear in name order; Presswerk and Lackiererei are
        // subgroups of Produktion, while Montage and Zentrallager are models directly in it.
        assertEquals("Werk (Produktion (Presswerk (Presse 1, Presse 2), Lackiererei (Lack|Trockner),"
                     + " Montage, Zentrallager), Verwaltung (Einkauf))", tree());
    }

    @Test
    public void buttonsAndTreeItemsAddAndRemoveModelsAndObjects() {
        applet.oButton.doClick();
        assertEquals("Werk (Produktion (Presswerk (Presse 1, Presse 2, Matrize, Stempel),"
                     + " Lackiererei (Lack|Trockner), Montage, Zentrallager), Verwaltung (Einkauf, Rechnung))",
                     tree());
        // Montage and Zentrallager vanish because they are models, while Lackiererei stays as a
        // group that now has no children.
        applet.mButton.doClick();
        assertEquals("Werk (Produktion (Presswerk (Matrize, Stempel), Lackiererei),"
                     + " Verwaltung (Rechnung))", tree());
        treeItem("GroupTree.MNI");
        assertEquals("Werk (Produktion (Presswerk, Lackiererei), Verwaltung)", tree());
        // The model tree brings back exactly the tree from startup.
        treeItem("ModTree.MNI");
        assertEquals("Werk (Produktion (Presswerk (Presse 1, Presse 2), Lackiererei (Lack|Trockner),"
                     + " Montage, Zentrallager), Verwaltung (Einkauf))", tree());
        treeItem("ObjTree.MNI");
        assertEquals("Werk (Produktion (Presswerk (Matrize, Stempel), Lackiererei),"
                     + " Verwaltung (Rechnung))", tree());
    }

    @Test
    public void selectedGroupsListTheirOwnOrAllElements() {
        // The tables merge the models of both groups into one sorted list, and they list the
        // objects even though the Objects button was never pressed.
        select(group(3), group(2));
        assertEquals("Einkauf, Presse 1, Presse 2", rows(applet.mTable.modTm));
        assertEquals("Matrize, Rechnung, Stempel", rows(applet.mTable.objTm));
        select(group(1));
        assertEquals("Montage, Zentrallager", rows(applet.mTable.modTm));
        assertEquals("", rows(applet.mTable.objTm));
        // The "Alle Elemente" check box adds the models of subgroups, which is why Lack|Trockner
        // and both presses now appear under Produktion.
        applet.gPopup.checkBox.doClick();
        assertEquals("Lack|Trockner, Montage, Presse 1, Presse 2, Zentrallager", rows(applet.mTable.modTm));
        assertEquals("Matrize, Stempel", rows(applet.mTable.objTm));
    }

    @Test
    public void doubleClickAndOpenShowThePage() {
        select(model(2));
        applet.groupTree.mouseClicked(click(applet.groupTree.tree, new Point(), 2));
        assertEquals("showStatus " + PAGES + "pages/presse1.html\n"
                     + "showDocument " + PAGES + "pages/presse1.html _self\n", printed());

        // objects listed by the table, then loaded again by the Objects button
        select(group(3));
        applet.oButton.doClick();
        // Tab 1 is the object table, and its row 1 of "Matrize, Stempel" is Stempel.
        applet.mTable.jtp.setSelectedIndex(1);
        applet.mTable.objJt.setRowSelectionInterval(1, 1);
        printed();
        applet.mTable.mouseClicked(click(applet.mTable.objJt, new Point(), 2));
        assertEquals("showStatus " + PAGES + "pages/stempel.html\n"
                     + "showDocument " + PAGES + "pages/stempel.html _self\n", printed());
        applet.tablePopupMenu.actionPerformed(new ActionEvent(applet.tablePopupMenu, 0,
                                                              applet.resource.getString("Open.MNI")));
        assertEquals("showStatus " + PAGES + "pages/stempel.html\n"
                     + "showDocument " + PAGES + "pages/stempel.html _self\n", printed());

        select(object(1));
        printed();
        treeItem("Open.MNI");
        assertEquals("showStatus " + PAGES + "pages/matrize.html\n"
                     + "showDocument " + PAGES + "pages/matrize.html _self\n", printed());
    }

    @Test
    public void loadShowsEachDataFileInItsOwnWindow() {
        // Output follows the selection order: presse2 first, then lager. Each data file gets its
        // own target, and a model load also prints a status line with two spaces and a trailing
        // period.
        select(model(1), model(0));
        printed();
        treeItem("Load.MNI");
        assertEquals("showStatus  " + PAGES + "data/presse2.rsp.\n"
                     + "showDocument " + PAGES + "data/presse2.rsp target1\n"
                     + "showStatus  " + PAGES + "data/lager.rsp.\n"
                     + "showDocument " + PAGES + "data/lager.rsp target0\n", printed());

        select(group(1), group(2));
        printed();
        treeItem("Load.MNI");
        // Loads started from groups print no status line; Produktion yields only lager, since
        // Montage has no data file, and Presswerk's presse2 stays out until "Alle Elemente" is on.
        assertEquals("showDocument " + PAGES + "data/lager.rsp target0\n"
                     + "showDocument " + PAGES + "data/einkauf.rsp target4\n", printed());
        applet.gPopup.checkBox.doClick();
        printed();
        treeItem("Load.MNI");
        assertEquals("showDocument " + PAGES + "data/presse2.rsp target1\n"
                     + "showDocument " + PAGES + "data/lager.rsp target0\n"
                     + "showDocument " + PAGES + "data/einkauf.rsp target4\n", printed());

        // table rows Presse 1 (no data file) and Presse 2
        select(group(3));
        applet.mTable.modJt.setRowSelectionInterval(0, 1);
        printed();
        applet.tablePopupMenu.actionPerformed(new ActionEvent(applet.tablePopupMenu, 0,
                                                              applet.resource.getString("Load.MNI")));
        // Only Presse 2 is loaded, because Presse 1 has no data file.
        assertEquals("showStatus  " + PAGES + "data/presse2.rsp.\n"
                     + "showDocument " + PAGES + "data/presse2.rsp target1\n", printed());
    }

    @Test
    public void searchListsTheHitsOfTheSelectedGroups() {
        select(group(1));
        // The big search on Produktion finds the presses of its subgroup Presswerk, whereas
        // littleModSearch("p*") on the same group finds nothing.
        applet.mTable.bigModSearch("presse*");
        assertEquals("Presse 1, Presse 2", rows(applet.mTable.modTm));
        applet.mTable.bigObjSearch("st*");
        assertEquals("Stempel", rows(applet.mTable.objTm));
    }

    @Test
    public void headerClicksSortAlternately() {
        select(group(1), group(3));
        assertEquals("Montage, Presse 1, Presse 2, Zentrallager", rows(applet.mTable.modTm));
        JTableHeader header = applet.mTable.modJt.getTableHeader();
        Rectangle name = header.getHeaderRect(0);
        Rectangle type = header.getHeaderRect(1);
        // The rows are already sorted by name, so the first click on that column sorts them
        // descending and the second sorts them ascending again.
        applet.mTable.mouseClicked(click(header, name.getLocation(), 1));
        assertEquals("Zentrallager, Presse 2, Presse 1, Montage", rows(applet.mTable.modTm));
        applet.mTable.mouseClicked(click(header, name.getLocation(), 1));
        assertEquals("Montage, Presse 1, Presse 2, Zentrallager", rows(applet.mTable.modTm));
        applet.mTable.mouseClicked(click(header, type.getLocation(), 1));
        assertEquals("Montage, Zentrallager, Presse 1, Presse 2", rows(applet.mTable.modTm));
        applet.mTable.mouseClicked(click(header, type.getLocation(), 1));
        assertEquals("Presse 1, Presse 2, Zentrallager, Montage", rows(applet.mTable.modTm));

        select(group(3));
        applet.oButton.doClick();
        applet.mTable.jtp.setSelectedIndex(1);
        JComponent objHeader = applet.mTable.objJt.getTableHeader();
        // Uses the location of the model header's name column, which assumes the object table's
        // first column is at the same place; the first click sorts descending.
        applet.mTable.mouseClicked(click(objHeader, name.getLocation(), 1));
        assertEquals("Stempel, Matrize", rows(applet.mTable.objTm));
    }

    @Test
    public void lotusAndSapGetTheColumnsOfModelOrObject() {
        select(model(1));
        treeItem("Lotus.MNI");
        treeItem("Sap.MNI");
        applet.oButton.doClick();
        select(object(0));
        treeItem("Lotus.MNI");
        treeItem("Sap.MNI");
        // The last word of each StartSap line matches the language of the Locale parameter.
        assertEquals("StartLotus LOTUS/PRESSE.NSF\nStartSap P01 Presse 2 de\n"
                     + "StartLotus LOTUS/STEMPEL.NSF\nStartSap P03 Stempel de\n", printed());
    }

    // data file escapes, page paths, search patterns and popup items

    @Test
    public void dataFilesDecodeHashEscapes() throws Exception {
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("classic");
        // The expected values show that #1 becomes | and #2 becomes #, in one pass: "#21" gives
        // "#1" rather than "|", because decoded text is not scanned again, and "#x" is kept as it
        // stands.
        java.nio.file.Files.writeString(dir.resolve("g.txt"), "0|-1|A#1B\n1|0|#2x\n");
        java.nio.file.Files.writeString(dir.resolve("m.txt"),
            "1|1|a#1b|x#1|-|#21|a#xb|#2|-\n2|1|c#2#1|p|d|t|e|l|s\n");
        java.nio.file.Files.writeString(dir.resolve("o.txt"), "1|1|o#1|p#2|t|#1#1|l|s\n");
        JClassicWL data = AppletHost.start(dir.toString(), "width=300", "height=200", "groupfile=g.txt",
                                           "modelfile=m.txt", "objectfile=o.txt");
        // Objects are not part of the tree after startup, so the object arrays are read only after
        // this call.
        data.dStruct.loadObjects();
        JDataStruct d = data.dStruct;
        assertEquals("A|B #x", d.nArray[0] + " " + d.nArray[1]);
        assertEquals("a|b x| #1 a#xb #", String.join(" ", d.m_nArray[0], d.m_hArray[0], d.m_tArray[0],
                                                        d.m_descrArray[0], d.m_lArray[0]));
        assertEquals("c#|", d.m_nArray[1]);
        assertEquals("o| p# ||", String.join(" ", d.o_nArray[0], d.o_hArray[0], d.o_descrArray[0]));
        // @After disposes only the field's applet, so this second window is disposed here.
        javax.swing.SwingUtilities.getWindowAncestor(data).dispose();
    }

    @Test
    public void relativeAndAbsolutePathsBecomeURLs() {
        String base = applet.getCodeBase().toString();
        String[][] cases = {
            {"http://host/x.html", "http://host/x.html"},
            {"https://host/x.html", "https://host/x.html"},
            {"file:///x.html", "file:///x.html"},
            {"C:\\x.html", "file:///C:\\x.html"},
            {"//host/x.html", "file://host/x.html"},
            {"\\\\host\\x.html", "file:\\\\host\\x.html"},
            {"/x.html", base + "../../x.html"},
            {"\\x.html", base + "../..\\x.html"},
            {"./x.html", base + "../../x.html"},
            {"../x.html", base + "../../../x.html"},
            {"x.html", base + "../../x.html"}};
        for (String[] c : cases)
            assertEquals(c[1], applet.gPopup.GetCorrectURLString(c[0]));
    }

    @Test
    public void searchMatchesWholeNamesOrPrefixesIgnoringCase() {
        select(group(3));
        // A pattern without * must match the whole name, ignoring case, so "presse" matches
        // nothing; with a trailing * it is a prefix, and a prefix longer than every name matches
        // nothing.
        applet.mTable.littleModSearch("presse 2");
        assertEquals("Presse 2", rows(applet.mTable.modTm));
        applet.mTable.littleModSearch("presse");
        assertEquals("", rows(applet.mTable.modTm));
        applet.mTable.littleModSearch("PR*");
        assertEquals("Presse 1, Presse 2", rows(applet.mTable.modTm));
        applet.mTable.littleModSearch("Presse 10*");
        assertEquals("", rows(applet.mTable.modTm));
        applet.mTable.littleObjSearch("*");
        assertEquals("Matrize, Stempel", rows(applet.mTable.objTm));

        select(group(1));
        // The little search looks only at the selected group's own models, and Produktion holds no
        // model starting with p.
        applet.mTable.littleModSearch("p*");
        assertEquals("", rows(applet.mTable.modTm));
    }

    String items() {
        StringBuilder b = new StringBuilder();
        for (java.awt.Component c : applet.gPopup.popup.getComponents())
            b.append(b.length() > 0 ? ", " : "").append(c instanceof AbstractButton ? ((AbstractButton) c).getText() : "-");
        return b.toString();
    }

    @Test
    public void popupOffersTheItemsOfTheSelection() {
        select(model(1));
        // Model(1) has a data file and Lotus and SAP items, while model(2) offers only Oeffnen;
        // "Laden" shows up for group(3) but not for group(4).
        assertEquals("Gruppenbaum, Objektbaum, -, Oeffnen, Laden, Lotus Notes starten, SAP starten", items());
        select(model(2));
        assertEquals("Gruppenbaum, Objektbaum, -, Oeffnen", items());
        select(group(3));
        assertEquals("Gruppenbaum, Objektbaum, -, Laden, Suchen, Alle Elemente", items());
        select(group(4));
        assertEquals("Gruppenbaum, Objektbaum, -, Suchen, Alle Elemente", items());
        applet.oButton.doClick();
        select(object(0));
        // Once the Objects button has been pressed, the popup also offers Modellbaum.
        assertEquals("Gruppenbaum, Modellbaum, Objektbaum, -, Oeffnen, Lotus Notes starten, SAP starten", items());
        select(object(1));
        assertEquals("Gruppenbaum, Modellbaum, Objektbaum, -, Oeffnen", items());
    }
}
