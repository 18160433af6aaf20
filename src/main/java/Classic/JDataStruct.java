/*
 * Loads three `|`-separated text tables, which are groups, models and objects, through the
 * applet's reader into parallel String arrays with one array per column, so that index i in every
 * array of one family describes the same record. The constructor stores the applet and parses the
 * group and model data; loadObjects uses that stored applet, so it can only run after
 * construction. Every stored column except the group number and the parent columns then goes
 * through two decoding sweeps: the first turns the escape "#1" into "|" and the second turns "#2"
 * into "#". Parsing uses instance fields such as entry, name and parentSt as scratch space, so
 * after loading they hold whatever the last record left in them.
 */
package Classic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds three families of records as column arrays: groups (zArray, pArray, nArray), models (m_
 * arrays) and objects (o_ arrays); the constructor fills the first two and loadObjects fills the
 * third.
 */
public class JDataStruct {

  /**
   * Scratch slots used while tokenizing; once a file has been parsed they hold the values of its
   * last record, not of any particular entry.
   */
  protected String name;
  protected String type;
  protected String descr;
  protected String download;
  protected String lotus;
  protected String sap;

  /**
   * Model columns, one element per model record in file order; m_pArray[i], m_nArray[i],
   * m_hArray[i] and the rest all belong to the same model, and each array has length mSize.
   */
  protected String m_hArray[];
  protected String m_pArray[];
  protected String m_dArray[];
  protected String m_tArray[];
  protected String m_descrArray[];
  protected String m_nArray[];
  protected String m_sArray[];
  protected String m_lArray[];    

  /**
   * Object columns, filled by loadObjects in the same parallel layout as the model columns, with
   * length oSize; object records have no download column, so only the model family fills a d
   * array.
   */
  protected String o_pArray[];
  protected String o_dArray[];
  protected String o_nArray[];
  protected String o_descrArray[];
  protected String o_hArray[];
  protected String o_tArray[];
  protected String o_sArray[];
  protected String o_lArray[];

  /**
   * Group columns: the first, second and third field of each group record, all of length aSize.
   */
  protected String zArray[];
  protected String pArray[];
  protected String nArray[];
  /**
   * mSize, oSize and aSize are the record counts of the model, object and group arrays; each is
   * set from a parsed vector's size just before the arrays are allocated.
   */
  protected int mSize;
  protected int oSize;
  protected int gSize;
  protected int aSize;
  private DefaultMutableTreeNode modelArray[];
  private DefaultMutableTreeNode objectArray[];
  private DefaultMutableTreeNode parentArray[];  
  private URL modelSite;
  private URL objectSite;
  private URL modelURL;

  //Ok, nicht besonders toller Programmierstil, aber es geht:
  private String entry;
  /**
   * Scratch slots that receive the group number and the parent field of the record being parsed.
   */
  private String parentSt;
  private String number;
  private int child;
  private int parent;
  private Integer integer;

  private Vector models;
  private JClassicWL applet;  
  /**
   * Written by loadObjects for each object record; the constructor parses model records into a
   * local variable of the same name, so this field is untouched there.
   */
  String html_file;
  
  /**
   * loadObjects builds each decoded value in this field; the constructor declares its own local
   * newEntry, which shadows it.
   */
  String newEntry;
  
/**
 * Needs applet.read, applet.gFile and applet.mFile to be usable before it runs, since both files
 * are read here and the applet reference is kept for loadObjects.
 */
public JDataStruct(JClassicWL applet) {
this.applet = applet;  

  // The whole group file arrives as one buffer and is read back line by line through a
  // StringReader.
  StringBuffer buf = applet.read.readGroupFile(applet.gFile);
  StringReader g_inFile = new StringReader(buf.toString());
  BufferedReader g_inStream = new BufferedReader(g_inFile);

  Vector g_zVector = new Vector();
  Vector g_pVector = new Vector();
  Vector g_nVector = new Vector();  
  
  Vector m_pVector =  new Vector();  
  Vector m_nVector =  new Vector();
  Vector m_hVector =  new Vector();  
  Vector m_dVector =  new Vector();
  Vector m_tVector =  new Vector();  
  Vector m_descrVector =  new Vector();
  Vector m_lVector =  new Vector();
  Vector m_sVector =  new Vector();  

  // Reading from an in-memory StringReader does not hit the disk or network, so this catch only
  // covers the checked IOException that readLine declares.
  try {
    while ((entry = g_inStream.readLine()) != null) {
      // StringTokenizer drops empty tokens, so "a||b" yields two fields, not three; a field that
      // is blank in the file shifts every later field one position left.
      StringTokenizer st = new StringTokenizer( entry, "|" );
      // Each pass takes three fields, which are number, parent and name, so one line may hold
      // several groups back to back; a line whose field count is not a multiple of three makes
      // nextToken throw NoSuchElementException, which this IOException handler does not catch.
      while( st.hasMoreTokens()) {
        number = st.nextToken();
        g_zVector.addElement( number );
        parentSt = st.nextToken();
        g_pVector.addElement( parentSt );
        name = st.nextToken();
        g_nVector.addElement( name );
      }
    }
  }
  catch( IOException e ) {
  }

  // Model data is read the same way, one model record per line.
  buf = applet.read.readModelFile(applet.mFile);
  StringReader m_inFile = new StringReader(buf.toString());
  BufferedReader m_inStream = new BufferedReader(m_inFile);

  try {
    while ((entry = m_inStream.readLine()) != null) {
      StringTokenizer st = new StringTokenizer( entry, "|" );
      while( st.hasMoreTokens()) {
        // The first field of a model record is read and discarded; models are not stored under
        // their own number.
        st.nextToken();
        parentSt = st.nextToken();
        m_pVector.addElement( parentSt );
        name = st.nextToken();
        m_nVector.addElement( name );
        // Declares a local that shadows the html_file field, so the field keeps its earlier value.
        String html_file = st.nextToken();
        m_hVector.addElement( html_file );
        download = st.nextToken();
        m_dVector.addElement( download );
        type = st.nextToken();
        m_tVector.addElement( type );
        descr = st.nextToken();
        m_descrVector.addElement( descr );
        lotus = st.nextToken();
        m_lVector.addElement( lotus );
        sap = st.nextToken();
        m_sVector.addElement( sap );

        
        // Swallows any fields after the eighth so they cannot start a second record; this also
        // means the enclosing loop runs once per line.
        while( st.hasMoreTokens()) {
          st.nextToken();
        }
      }
    }
  }
  catch( IOException e ) {
  }
  // Trimming is not needed for copyInto but keeps the vectors tight; all three grew by one element
  // per group, so they have equal sizes.
  g_zVector.trimToSize();
  g_pVector.trimToSize();
  g_nVector.trimToSize();

  // The group count comes from the parent vector; any of the three would give the same number.
  aSize =  g_pVector.size();

  zArray = new String[aSize];
  pArray = new String[aSize];
  nArray = new String[aSize];      

  // copyInto requires each target array to be at least as long as its vector, which holds because
  // all were sized from aSize.
  g_zVector.copyInto( zArray );
  g_pVector.copyInto( pArray);
  g_nVector.copyInto( nArray );
  
    // "#1" decodes to "|", "#2" decodes to "#"
    String newEntry = new String();
    int length = 0;
    // First sweep over group names: z scans forward for '#', help marks where the next uncopied
    // run starts, and text is appended to newEntry piece by piece; "a#1b" becomes "a|b", while
    // "a#2b" is kept unchanged for the second sweep.
    for( int i = 0; i < aSize; i++) {
      newEntry = new String();
      length = nArray[i].length();
      // charAt(0) needs a non-empty string; that holds here because StringTokenizer never returns
      // an empty token.
      char ch = nArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         // Stops either with ch == '#' and z one past that '#', or with z == length after copying
         // nothing; when the string starts with '#', the loop does not run and z stays 0.
         while ((ch != '#')  && (z < length) ) {
           ch = nArray[i].charAt(z);
           z++;
         }
         // Copies the plain text before the '#' but not the '#' itself, hence z-1; for "a#1b", z
         // is 2, so "a" is appended.
         if (( help < z)  && (z < length) ) {
           newEntry += nArray[i].substring( help, z-1);
         }
         // The scan reached the end without a pending escape, so the remaining tail from help is
         // copied whole.
         if (z == length) {
           newEntry += nArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           // A leading '#' leaves z at 0, so z is moved to 1 so that the next read gets the code
           // character after it.
           if( z==0) z=1;
           ch = nArray[i].charAt( z);
           // The escape matches this sweep's code; the replacement is appended and both z and help
           // skip past the code character, so neither '#' nor '1' is copied.
           if ( ch == '1') {
             newEntry += "|";
             z++;
             help = z;
          }     
          else {   
             // A '#' followed by some other code is not this sweep's escape; stepping help back by
             // one puts the '#' back into the next copied run, and at index 0 help already points
             // at it.
             z++;
             if ( help > 0) help--;
             // When the code character was the last one, the outer loop ends right after this, so
             // the kept '#' and its code are appended now; "a#x" ends as "a" plus "#x".
             if (z == length) {
              newEntry +=  nArray[i].substring( help, z);
            }
          }
        }
        else { 
          // Reached only when z is already at or past length (no '#' found, or a '#' as the last
          // character), so this increment just ends the loop.
          z++;
        }
      }
      // An empty result leaves the stored field as it was instead of blanking it.
      int length1 =  newEntry.length();
      if ( length1 <= 0) {
      }
      else {   
        nArray[i] = newEntry;
      }
    }
    // Second sweep, turning "#2" into "#"; it must follow the first sweep because a literal "#1"
    // is stored as "#21": the first sweep leaves that alone and this one yields "#1", while the
    // reverse order would wrongly produce "|".
    for( int i = 0; i < aSize; i++) {
      newEntry = new String();
      length = nArray[i].length();
      char ch = nArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = nArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
         newEntry += nArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += nArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = nArray[i].charAt( z);
           if ( ch == '2') {
             newEntry += "#";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  nArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 = newEntry.length();
      if ( length1 <= 0) {       
      }
      else {
        nArray[i]= newEntry;
      }
    }    


  // Model vectors all gained one element per model line, so they share one size.
  m_pVector.trimToSize();  
  m_nVector.trimToSize();
  m_hVector.trimToSize();  
  m_dVector.trimToSize();
  m_tVector.trimToSize();  
  m_descrVector.trimToSize();  
  m_lVector.trimToSize();
  m_sVector.trimToSize();

  // mSize is the model count that bounds every m_ array and every model decoding loop below.
  mSize =  m_pVector.size();


  m_pArray = new String[mSize];
  m_nArray = new String[mSize];
  m_hArray = new String[mSize];  
  m_dArray = new String[mSize];
  m_tArray = new String[mSize];  
  m_descrArray = new String[mSize];  
  m_lArray = new String[mSize];  
  m_sArray = new String[mSize];
  
  
  // After copying, index i in every m_ array refers to the model on the i-th line of the model
  // file.
  m_pVector.copyInto( m_pArray );  
  m_nVector.copyInto( m_nArray );
  m_hVector.copyInto( m_hArray );  
  m_dVector.copyInto( m_dArray );
  m_tVector.copyInto( m_tArray );
  m_descrVector.copyInto( m_descrArray );  
  m_lVector.copyInto( m_lArray );
  m_sVector.copyInto( m_sArray ); 


    // Resets the constructor's local newEntry, not the field.
    newEntry = new String();
    length = 0;
    // First sweep over model names; "A#1B" becomes "A|B", and parent references in m_pArray are
    // left undecoded.
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_nArray[i].length();
      char ch = m_nArray[i].charAt(0);
      int z = 0;
      int help = 0;

      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_nArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
            newEntry += m_nArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_nArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_nArray[i].charAt( z);
           if ( ch == '1') {
             newEntry += "|";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_nArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 =  newEntry.length();
      if ( length1 <= 0) {
      }
      else {
        m_nArray[i] = newEntry;
      }
    }

    // Second sweep over model names; together the two sweeps turn "#1#2" into "|#2" and then into
    // "|#".
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_nArray[i].length();
      char ch = m_nArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_nArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
           newEntry += m_nArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_nArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_nArray[i].charAt( z);
           if ( ch == '2') {
             newEntry += "#";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_nArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 =  newEntry.length();
      if ( length1 <= 0) {
        }
        else {   
        m_nArray[i] = newEntry;
      }
    }


    // First sweep over the html column of the models, with the same scanning rules as for names.
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_hArray[i].length();
      char ch = m_hArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_hArray[i].charAt(z);
         z++;
         }
         if (( help < z)  && (z < length) ) {
           newEntry += m_hArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_hArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_hArray[i].charAt( z);
           if ( ch == '1') {
             newEntry += "|";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_hArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 =  newEntry.length();
      if ( length1 <= 0) {
      }
      else {
        m_hArray[i] = newEntry;
      }
    }


    // Second sweep over the html column; "x#2y" becomes "x#y".
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_hArray[i].length();
      char ch = m_hArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_hArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
         newEntry += m_hArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_hArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_hArray[i].charAt( z);
           if ( ch == '2') {
             newEntry += "#";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_hArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 = newEntry.length();
      if ( length1 <= 0) {       
      }
      else {
        m_hArray[i]= newEntry;
      }
    }    

    // First sweep over the download column; a '#' that ends the string, as in "d#", is copied
    // through unchanged.
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_dArray[i].length();
      char ch = m_dArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_dArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
           newEntry += m_dArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_dArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_dArray[i].charAt( z);
           if ( ch == '1') {
             newEntry += "|";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_dArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 =  newEntry.length();
      if ( length1 <= 0) {
      }
      else {
        m_dArray[i] = newEntry;
      }
    }
    // Second sweep over the download column; a value with no '#' comes out identical to its input.
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_dArray[i].length();
      char ch = m_dArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_dArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
         newEntry += m_dArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_dArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_dArray[i].charAt( z);
           if ( ch == '2') {
             newEntry += "#";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_dArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 = newEntry.length();
      if ( length1 <= 0) {       
      }
      else {
        m_dArray[i]= newEntry;
      }
    }      


    // First sweep over the type column.
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_tArray[i].length();
      char ch = m_tArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_tArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
           newEntry += m_tArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_tArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_tArray[i].charAt( z);
           if ( ch == '1') {
             newEntry += "|";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_tArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 =  newEntry.length();
      if ( length1 <= 0) {
      }
      else {
        m_tArray[i] = newEntry;
      }
    }
    // Second sweep over the type column; "#2#1" was already "#2|" after the first sweep and now
    // becomes "#|".
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_tArray[i].length();
      char ch = m_tArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_tArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
         newEntry += m_tArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_tArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_tArray[i].charAt( z);
           if ( ch == '2') {
             newEntry += "#";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_tArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 = newEntry.length();
      if ( length1 <= 0) {       
      }
      else {
        m_tArray[i]= newEntry;
      }
    }      

    // First sweep over model descriptions, which are the column most likely to contain escaped
    // separators.
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_descrArray[i].length();
      char ch = m_descrArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_descrArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
           newEntry += m_descrArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_descrArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_descrArray[i].charAt( z);
           if ( ch == '1') {
             newEntry += "|";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_descrArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 =  newEntry.length();
      if ( length1 <= 0) {
      }
      else {
        m_descrArray[i] = newEntry;
      }
    }
    // Second sweep over model descriptions, restoring literal '#' characters.
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_descrArray[i].length();
      char ch = m_descrArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_descrArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
         newEntry += m_descrArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_descrArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_descrArray[i].charAt( z);
           if ( ch == '2') {
             newEntry += "#";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_descrArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 = newEntry.length();
      if ( length1 <= 0) {       
      }
      else {
        m_descrArray[i]= newEntry;
      }
    }      
       
    // First sweep over the lotus column.
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_lArray[i].length();
      char ch = m_lArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_lArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
           newEntry += m_lArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_lArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_lArray[i].charAt( z);
           if ( ch == '1') {
             newEntry += "|";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_lArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 =  newEntry.length();
      if ( length1 <= 0) {
      }
      else {
        m_lArray[i] = newEntry;
      }
    }
    // Second sweep over the lotus column.
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_lArray[i].length();
      char ch = m_lArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_lArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
         newEntry += m_lArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_lArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_lArray[i].charAt( z);
           if ( ch == '2') {
             newEntry += "#";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_lArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 = newEntry.length();
      if ( length1 <= 0) {       
      }
      else {
        m_lArray[i]= newEntry;
      }
    }      

    // First sweep over the sap column.
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_sArray[i].length();
      char ch = m_sArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_sArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
           newEntry += m_sArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_sArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_sArray[i].charAt( z);
           if ( ch == '1') {
             newEntry += "|";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_sArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 =  newEntry.length();
      if ( length1 <= 0) {
      }
      else {
        m_sArray[i] = newEntry;
      }
    }
    // Second sweep over the sap column, the last decoding step of the constructor.
    for( int i = 0; i < mSize; i++) {
      newEntry = new String();
      length = m_sArray[i].length();
      char ch = m_sArray[i].charAt(0);
      int z = 0;
      int help = 0;
  
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = m_sArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
         newEntry += m_sArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += m_sArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = m_sArray[i].charAt( z);
           if ( ch == '2') {
             newEntry += "#";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  m_sArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 = newEntry.length();
      if ( length1 <= 0) {       
      }
      else {
        m_sArray[i]= newEntry;
      }
    }      
}

/**
 * Reads object data through the applet stored by the constructor and rebuilds the o_ arrays from
 * fresh local vectors on each call, so repeated calls replace rather than append.
 */
public void loadObjects() {

  Vector o_pVector =  new Vector();  
  Vector o_nVector =  new Vector();
  Vector o_hVector =  new Vector();  
  Vector o_tVector =  new Vector();
  Vector o_descrVector =  new Vector();
  Vector o_lVector =  new Vector();
  Vector o_sVector =  new Vector();
  
  // Object data is read only when the applet asks for it; otherwise the vectors stay empty.
  if (applet.withObj == true ) {
    StringBuffer o_buf = applet.read.readObjectFile(applet.oFile);
    // With no buffer, nothing is parsed, so the arrays built below come out empty when oFile is
    // set.
    if ( o_buf != null) {
      StringReader o_inFile = new StringReader(o_buf.toString());
      BufferedReader o_inStream = new BufferedReader(o_inFile);

      try {
        while ((entry = o_inStream.readLine()) != null) {
          StringTokenizer st = new StringTokenizer( entry, "|" );
          while( st.hasMoreTokens()) {
            // The leading number is discarded, and object records carry seven kept fields (no
            // download column), unlike the eight kept fields of model records.
            st.nextToken();
            parentSt = st.nextToken();
            o_pVector.addElement( parentSt );
            name = st.nextToken();
            o_nVector.addElement( name );
            // Unlike the constructor, this assigns the html_file field itself.
            html_file = st.nextToken();
            o_hVector.addElement( html_file );
            type = st.nextToken();
            o_tVector.addElement( type );
            descr = st.nextToken();
            o_descrVector.addElement( descr );
            lotus = st.nextToken();
            o_lVector.addElement( lotus );
            sap = st.nextToken();
            o_sVector.addElement( sap );

            // Drops any further fields so each line yields exactly one object.
            while( st.hasMoreTokens())
            {st.nextToken();}
          }
        }
      }
      catch( IOException e ) {
        // Reports through the applet's status line; with an in-memory reader, this only runs if
        // readLine fails.
        applet.showStatus( "Objektdatei nicht vorhanden");
      }
    }
  }
  // Arrays are rebuilt only when an object file is named; if oFile is null, the o_ arrays and
  // oSize keep their previous values, which are null and 0 before the first call, and with withObj
  // false but oFile set, oSize becomes 0.
  if (applet.oFile != null ) {
    o_pVector.trimToSize();    
    o_nVector.trimToSize();
    o_hVector.trimToSize();    
    o_tVector.trimToSize();
    o_descrVector.trimToSize();
    o_lVector.trimToSize();
    o_sVector.trimToSize();


    // All seven object vectors grew together, so the parent vector's size counts the objects.
    oSize =  o_pVector.size();

    o_pArray = new String[oSize];  
    o_nArray = new String[oSize];
    o_hArray = new String[oSize];  
    o_tArray = new String[oSize];
    o_descrArray = new String[oSize];  
    o_lArray = new String[oSize];
    o_sArray = new String[oSize];

    // Index i across every o_ array now refers to the i-th object line.
    o_pVector.copyInto( o_pArray );    
    o_nVector.copyInto( o_nArray );
    o_hVector.copyInto( o_hArray );    
    o_tVector.copyInto( o_tArray );
    o_descrVector.copyInto( o_descrArray );    
    o_lVector.copyInto( o_lArray );
    o_sVector.copyInto( o_sArray );

    int length = 0;
    // First sweep over object names; parent references in o_pArray stay encoded as read.
    for( int i = 0; i < oSize; i++) {
      newEntry = new String();
      length = o_nArray[i].length();
      char ch = o_nArray[i].charAt(0);
      int z = 0;
      int help = 0;
    
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = o_nArray[i].charAt(z);
           z++;
        }
        if (( help < z)  && (z < length) ) {
          newEntry += o_nArray[i].substring( help, z-1);
        }
        if (z == length) {
           newEntry += o_nArray[i].substring( help, z);
        }
        help = z;
        if ((ch == '#') && z < length) {
          if( z==0) z=1;
          ch = o_nArray[i].charAt( z);
          if ( ch == '1') {
            newEntry += "|";
            z++;
            help = z;
          }     
          else {   
            z++;
            if ( help > 0) help--;
            if (z == length) {
            newEntry +=  o_nArray[i].substring( help, z);
            }
          }
        }
        else { 
        z++;
        }
      }
      int length1 =  newEntry.length();
      if ( length1 <= 0) { 
      }
      else {   
        o_nArray[i] = newEntry;
      }
    }
    // Second sweep over object names; "#21" becomes "#1" here because the first sweep left it
    // alone.
    for( int i = 0; i < oSize; i++) {
      newEntry = new String();
      length = o_nArray[i].length();
      char ch = o_nArray[i].charAt(0);
      int z = 0;
      int help = 0;
    
      while( z < length) {
        while ((ch != '#')  && (z < length) ) {
          ch = o_nArray[i].charAt(z);
          z++;
        }
        if (( help < z)  && (z < length) ) {
          newEntry += o_nArray[i].substring( help, z-1);
        }
        if (z == length) {
          newEntry += o_nArray[i].substring( help, z);
        }
         help = z;
        if ((ch == '#') && z < length) {
          if( z==0) z=1;
          ch = o_nArray[i].charAt( z);
          if ( ch == '2') {
            newEntry += "#";
            z++;
            help = z;
          }     
          else {   
            z++;
            if ( help > 0) help--;
            if (z == length) {
            newEntry +=  o_nArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 = newEntry.length();
      if ( length1 <= 0) {       
      }
      else {
        o_nArray[i]= newEntry;
      }
    }      


    // First sweep over the html column of the objects.
    for( int i = 0; i < oSize; i++) {
      newEntry = new String();
      length = o_hArray[i].length();
      char ch = o_hArray[i].charAt(0);
      int z = 0;
      int help = 0;
    
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = o_hArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
           newEntry += o_hArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += o_hArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = o_hArray[i].charAt( z);
        if ( ch == '1') {
          newEntry += "|";
          z++;
          help = z;
        }     
        else {   
          z++;
          if ( help > 0) help--;
          if (z == length) {
            newEntry +=  o_hArray[i].substring( help, z);
          }
        }
      }
      else { 
        z++;
      }
    }
    int length1 =  newEntry.length();
    if ( length1 <= 0) { 
    }
    else {   
        o_hArray[i] = newEntry;
      }
    }
    // Second sweep over the html column of the objects.
    for( int i = 0; i < oSize; i++) {
      newEntry = new String();
      length = o_hArray[i].length();
      char ch = o_hArray[i].charAt(0);
      int z = 0;
      int help = 0;
    
      while( z < length) {
        while ((ch != '#')  && (z < length) ) {
          ch = o_hArray[i].charAt(z);
          z++;
        }
        if (( help < z)  && (z < length) ) {
          newEntry += o_hArray[i].substring( help, z-1);
        }
        if (z == length) {
          newEntry += o_hArray[i].substring( help, z);
        }
        help = z;
        if ((ch == '#') && z < length) {
          if( z==0) z=1;
          ch = o_hArray[i].charAt( z);
          if ( ch == '2') {
            newEntry += "#";
            z++;
            help = z;
          }     
          else {   
            z++;
            if ( help > 0) help--;
            if (z == length) {
            newEntry +=  o_hArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 = newEntry.length();
      if ( length1 <= 0) {       
      }
      else {
        o_hArray[i]= newEntry;
      }
    }      


    // First sweep over object types.
    for( int i = 0; i < oSize; i++) {
      newEntry = new String();
      length = o_tArray[i].length();
      char ch = o_tArray[i].charAt(0);
      int z = 0;
      int help = 0;
    
      while( z < length) {
         while ((ch != '#')  && (z < length) ) {
           ch = o_tArray[i].charAt(z);
           z++;
         }
         if (( help < z)  && (z < length) ) {
           newEntry += o_tArray[i].substring( help, z-1);
         }
         if (z == length) {
           newEntry += o_tArray[i].substring( help, z);
         }
         help = z;
         if ((ch == '#') && z < length) {
           if( z==0) z=1;
           ch = o_tArray[i].charAt( z);
           if ( ch == '1') {
             newEntry += "|";
             z++;
             help = z;
          }     
          else {   
             z++;
             if ( help > 0) help--;
             if (z == length) {
              newEntry +=  o_tArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 =  newEntry.length();
      if ( length1 <= 0) { 
      }
      else {   
        o_tArray[i] = newEntry;
      }
    }
    // Second sweep over object types.
    for( int i = 0; i < oSize; i++) {
      newEntry = new String();
      length = o_tArray[i].length();
      char ch = o_tArray[i].charAt(0);
      int z = 0;
      int help = 0;
    
      while( z < length) {
        while ((ch != '#')  && (z < length) ) {
          ch = o_tArray[i].charAt(z);
          z++;
        }
        if (( help < z)  && (z < length) ) {
          newEntry += o_tArray[i].substring( help, z-1);
        }
        if (z == length) {
          newEntry += o_tArray[i].substring( help, z);
        }
        help = z;
        if ((ch == '#') && z < length) {
          if( z==0) z=1;
          ch = o_tArray[i].charAt( z);
          if ( ch == '2') {
            newEntry += "#";
            z++;
            help = z;
          }     
          else {   
            z++;
            if ( help > 0) help--;
            if (z == length) {
              newEntry +=  o_tArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 = newEntry.length();
      if ( length1 <= 0) {       
      }
      else {
        o_tArray[i]= newEntry;
      }
    }      


    // First sweep over object descriptions; "p#1q" becomes "p|q".
    for( int i = 0; i < oSize; i++) {
      newEntry = new String();
      length = o_descrArray[i].length();
      char ch = o_descrArray[i].charAt(0);
      int z = 0;
      int help = 0;
    
      while( z < length) {
        while ((ch != '#')  && (z < length) ) {
          ch = o_descrArray[i].charAt(z);
          z++;
        }
        if (( help < z)  && (z < length) ) {
          newEntry += o_descrArray[i].substring( help, z-1);
        }
        if (z == length) {
          newEntry += o_descrArray[i].substring( help, z);
        }
        help = z;
        if ((ch == '#') && z < length) {
          if( z==0) z=1;
          ch = o_descrArray[i].charAt( z);
          if ( ch == '1') {
            newEntry += "|";
            z++;
            help = z;
          }     
          else {   
            z++;
            if ( help > 0) help--;
            if (z == length) {
              newEntry +=  o_descrArray[i].substring( help, z);
            }
          }
        }
        else { 
          z++;
        }
      }
      int length1 =  newEntry.length();
      if ( length1 <= 0) { 
      }
      else {   
        o_descrArray[i] = newEntry;
      }
    }
    // Second sweep over object descriptions.
    for( int i = 0; i < oSize; i++) {
      newEntry = new String();
      length = o_descrArray[i].length();
      char ch = o_descrArray[i].charAt(0);
      int z = 0;
      int help = 0;
    
      while( z < length) {
        while ((ch != '#')  && (z < length) ) {
          ch = o_descrArray[i].charAt(z);
          z++;
        }
      if (( help < z)  && (z < length) ) {
        newEntry += o_descrArray[i].substring( help, z-1);
      }
      if (z == length) {
        newEntry += o_descrArray[i].substring( help, z);
      }
      help = z;
      if ((ch == '#') && z < length) {
        if( z==0) z=1;
        ch = o_descrArray[i].charAt( z);
        if ( ch == '2') {
          newEntry += "#";
          z++;
          help = z;
        }     
        else {   
          z++;
          if ( help > 0) help--;
          if (z == length) {
            newEntry +=  o_descrArray[i].substring( help, z);
          }
        }
      }
      else { 
       z++;
      }
    }
    int length1 = newEntry.length();
    if ( length1 <= 0) {       
    }
    else {
      o_descrArray[i]= newEntry;
    }
  }      


  // First sweep over the object lotus column.
  for( int i = 0; i < oSize; i++) {
    newEntry = new String();
    length = o_lArray[i].length();
    char ch = o_lArray[i].charAt(0);
    int z = 0;
    int help = 0;
  
    while( z < length) {
       while ((ch != '#')  && (z < length) ) {
         ch = o_lArray[i].charAt(z);
         z++;
       }
       if (( help < z)  && (z < length) ) {
         newEntry += o_lArray[i].substring( help, z-1);
       }
       if (z == length) {
         newEntry += o_lArray[i].substring( help, z);
       }
       help = z;
       if ((ch == '#') && z < length) {
         if( z==0) z=1;
         ch = o_lArray[i].charAt( z);
         if ( ch == '1') {
           newEntry += "|";
           z++;
           help = z;
        }     
        else {   
           z++;
           if ( help > 0) help--;
           if (z == length) {
            newEntry +=  o_lArray[i].substring( help, z);
          }
        }
      }
      else { 
        z++;
      }
    }
    int length1 =  newEntry.length();
    if ( length1 <= 0) { 
    }
    else {   
    o_lArray[i] = newEntry;
    }
  }
  // Second sweep over the object lotus column.
  for( int i = 0; i < oSize; i++) {
    newEntry = new String();
    length = o_lArray[i].length();
    char ch = o_lArray[i].charAt(0);
    int z = 0;
    int help = 0;
    
    while( z < length) {
      while ((ch != '#')  && (z < length) ) {
        ch = o_lArray[i].charAt(z);
        z++;
      }
      if (( help < z)  && (z < length) ) {
        newEntry += o_lArray[i].substring( help, z-1);
      }
      if (z == length) {
        newEntry += o_lArray[i].substring( help, z);
      }
      help = z;
      if ((ch == '#') && z < length) {
        if( z==0) z=1;
        ch = o_lArray[i].charAt( z);
        if ( ch == '2') {
          newEntry += "#";
          z++;
          help = z;
        }     
        else {   
          z++;
          if ( help > 0) help--;
          if (z == length) {
            newEntry +=  o_lArray[i].substring( help, z);
          }
        }
      }
      else { 
       z++;
      }
    }
    int length1 = newEntry.length();
    if ( length1 <= 0) {       
    }
    else {
      o_lArray[i]= newEntry;
    }
  }      

  // First sweep over the object sap column.
  for( int i = 0; i < oSize; i++) {
    newEntry = new String();
    length = o_sArray[i].length();
    char ch = o_sArray[i].charAt(0);
    int z = 0;
    int help = 0;
  
    while( z < length) {
       while ((ch != '#')  && (z < length) ) {
         ch = o_sArray[i].charAt(z);
         z++;
       }
       if (( help < z)  && (z < length) ) {
         newEntry += o_sArray[i].substring( help, z-1);
       }
       if (z == length) {
         newEntry += o_sArray[i].substring( help, z);
       }
       help = z;
       if ((ch == '#') && z < length) {
         if( z==0) z=1;
         ch = o_sArray[i].charAt( z);
         if ( ch == '1') {
           newEntry += "|";
           z++;
           help = z;
        }     
        else {   
           z++;
           if ( help > 0) help--;
           if (z == length) {
            newEntry +=  o_sArray[i].substring( help, z);
          }
        }
      }
      else { 
        z++;
      }
    }
    int length1 =  newEntry.length();
    if ( length1 <= 0) { 
    }
    else {   
      o_sArray[i] = newEntry;
    }
  }
  // Second sweep over the object sap column, the last decoding step, after which the object family
  // matches the layout of the model family.
  for( int i = 0; i < oSize; i++) {
    newEntry = new String();
    length = o_sArray[i].length();
    char ch = o_sArray[i].charAt(0);
    int z = 0;
    int help = 0;
    
    while( z < length) {
      while ((ch != '#')  && (z < length) ) {
        ch = o_sArray[i].charAt(z);
        z++;
      }
      if (( help < z)  && (z < length) ) {
        newEntry += o_sArray[i].substring( help, z-1);
      }
      if (z == length) {
        newEntry += o_sArray[i].substring( help, z);
      }
      help = z;
      if ((ch == '#') && z < length) {
        if( z==0) z=1;
        ch = o_sArray[i].charAt( z);
        if ( ch == '2') {
          newEntry += "#";
          z++;
          help = z;
        }     
        else {   
          z++;
          if ( help > 0) help--;
          if (z == length) {
            newEntry +=  o_sArray[i].substring( help, z);
          }
        }
      }
      else { 
       z++;
      }
    }
    int length1 = newEntry.length();
    if ( length1 <= 0) {       
    }
    else {
      o_sArray[i]= newEntry;
    }
  }      
  
  }
}


}
