/*
 * Reads a text resource from a URL into a StringBuffer, line by line. Three near-identical methods
 * handle the group, model and object files, and each also keeps its buffer in its own field. Each
 * returns the filled buffer on success and null on a malformed address or an I/O error.
 */
package Classic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Der <code>JReadFile</code> liest die Eintragungen der Dateien.
 */
public class JReadFile {

    private StringBuffer groupBuffer;
    private StringBuffer modelBuffer;
    private StringBuffer objectBuffer;
    private JClassicWL   applet;

    // -- Konstruktor ---------------------------------------------------------
    
    public JReadFile( JClassicWL applet) {this.applet = applet;}


    /**
     * Methode, zum Lesen der Gruppendatei.
     */ 
    StringBuffer readGroupFile( String urlString) {

        // The field is assigned before reading. After a failed read it still holds whatever lines
        // were appended, even though the method returns null.
        StringBuffer greadBuffer = new StringBuffer();
        groupBuffer              = greadBuffer;
	   
	    try {
	       // Lesen der Gruppen 
	       URL url              = new URL(urlString);
           // InputStreamReader is given no charset here, so bytes are decoded with the platform
           // default charset.
           BufferedReader     inStream = new BufferedReader(new InputStreamReader(url.openStream()));
           String              line     = null;

	       try {
	       while((line = inStream.readLine() ) != null){
	          // speichert Zeilen in Buffer
	          greadBuffer.append(line);
              // readLine strips each line terminator, so every line, including the last, ends with
              // CRLF whatever the source used. For example, "a\nb" becomes "a\r\nb\r\n".
              greadBuffer.append("\r\n");
           }             
	       } finally {
	       // Closing in finally releases the stream even when readLine throws partway through the
	       // file.
	       inStream.close();
	       }

	       return groupBuffer;

	    } catch (MalformedURLException e) {
        } catch (IOException me) {
        }
        return null;
    }

    
    
    /**
     * Methode, zum Lesen der Modelldatei.
     */ 
     StringBuffer readModelFile( String urlString) {

        StringBuffer mreadBuffer = new StringBuffer();
        modelBuffer              = mreadBuffer;
	   
	    try {
	       // Lesen der Modelle 
	       URL url              = new URL(urlString);
           BufferedReader     inStream = new BufferedReader(new InputStreamReader(url.openStream()));
           String              line     = null;

	       try {
	       while((line = inStream.readLine() ) != null){

	          // speichert Zeilen in Buffer
	          mreadBuffer.append(line);
              mreadBuffer.append("\r\n");
           }
	       } finally {
	       inStream.close();
	       }

	       return modelBuffer;

        } catch (MalformedURLException e) {
        } catch (IOException me) {
          // Only the model reader reports an I/O failure in the browser status bar. A malformed
          // URL passes silently here, as in the other readers.
          applet.showStatus("Modelfile konnte nicht gefunden werden"); 
        } 
        return null;
    }
     
    
    /**
     * Methode, zum Lesen der Objectdatei.
     */ 
     StringBuffer readObjectFile( String urlString) {

        StringBuffer oreadBuffer = new StringBuffer();
        objectBuffer              = oreadBuffer;
	   
	    try {
	       // Lesen der Objekte 
	       URL url              = new URL(urlString);
           BufferedReader     inStream = new BufferedReader(new InputStreamReader(url.openStream()));
           String              line     = null;

	       try {
	       while((line = inStream.readLine() ) != null){
	          // speichert Zeilen in Buffer
	          oreadBuffer.append(line);
              oreadBuffer.append("\r\n");
           }
	       } finally {
	       inStream.close();
	       }

	       return objectBuffer;

        } catch (MalformedURLException e) {
        } catch (IOException me) {
        } 
        return null;
    }
}
