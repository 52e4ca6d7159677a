package com.cisco.hfr.mgbl.util;

import java.io.BufferedInputStream;
import java.io.FileWriter;
import java.io.InputStream;

import javax.swing.table.TableModel;

/**
 * Writes a TableModel as a standalone HTML page, with the style sheet inlined and an optional
 * print-on-load script.
 */
public class HTMLReportGenerator {
	private static final String NEW_LINE = "\r\n";
	private static final String SPACE = "&nbsp;";
	
	private static final String STYLE_SHEET = "/html/export-style.css";
	
	private TableModel mTableModel = null;
	private String mReportHeader = "";
	private boolean mAutoPrintable = false;


	/**
	 * Creates a new HTMLReportGenerator with the specified table model and header title.
	 * 
	 * @param tModel table model to be exported into html report. 
	 * @param header header name of the html report.
	 */
	public HTMLReportGenerator(TableModel tModel, String header) {
		mTableModel = tModel;
		mReportHeader = header;
	}

    
   /**
	* Changes the auto-printable indicator. 
	* 
	* @param auto set it to true if the html report is auto-printable otherwise set to false. 
	*/
	public void setAutoPrintable(boolean auto) {
		mAutoPrintable = auto;
	}


   /**
	* Generates an html report, according to this report generator's table-model, header title and 
	* auto-printable indicator. 
	* 
	* @param fileName specifies the url/name of the html report.
	* 
	* @throws Exception exception is thrown.
	*/
	public void generateReport(String fileName) throws Exception {
		// The file is opened, and created or truncated, before the report is built. The whole page
		// is then written in one call.
		FileWriter  fWriter = new FileWriter(fileName);
		StringBuffer reportBuff = new StringBuffer();
		
		reportBuff.append("<html>")
				  .append("<head>")
				  .append("<title>").append(escapeHtml(mReportHeader)).append("</title>")
				  .append(getStyleSheet())
				  .append(getPrintableHeader())
				  .append("</head>").append(NEW_LINE);
			
		reportBuff.append("<body>")
				  .append("<center class=\"report-title\">")
				  .append(escapeHtml(mReportHeader)).append("</center>").append(NEW_LINE)
				  .append("<p>").append(NEW_LINE);
	
				
		int rows = mTableModel.getRowCount();			
		int cols = mTableModel.getColumnCount();
		
		reportBuff.append("<center>").append(NEW_LINE);

		// Table Header
		reportBuff.append("<table cellspacing=0 cellpadding=0 border=0 bgcolor=d3e4e9 width=100%>")
				  .append("<tr>")
				  .append("<td>")
				  .append("<table bgcolor=d3e4e9 border=0 cellspacing=1 cellpadding=2>").append(NEW_LINE);
				
		// The title row is written only when there are columns, and body rows only when there are
		// both rows and columns. An empty model still yields a valid empty table.
		if(cols > 0) {
           	reportBuff.append("<tr class=\"title-row\">");		

	       	for(int i=0; i<cols; i++) {
               	reportBuff.append("<td nowrap class=\"title-row\">")
               			.append(escapeHtml(mTableModel.getColumnName(i)))
               			.append("</td>");
           	}
           	reportBuff.append("</tr>").append(NEW_LINE);
       	}
			
		// Table Body		
       	if(rows > 0 && cols > 0) {
           	for(int i=0; i<rows; i++) {
               	// Rows alternate starting with row 0 as "light-row", so rows 0, 2, 4 are light and
               	// rows 1, 3 are dark.
               	if(i%2 == 0) {
                   	reportBuff.append("<tr class=\"light-row\">");
               	} else {
                   	reportBuff.append("<tr class=\"dark-row\">");               		
               	}

               	for(int j=0; j<cols; j++) {
                   	reportBuff.append("<td>")
                   	.append(getFormattedValue(mTableModel.getValueAt(i, j)))
                   	.append("</td>");
               	}
               	reportBuff.append("</tr>").append(NEW_LINE);
           	}
       	}
       	
		reportBuff.append("</table>")
			      .append("</td>")
		          .append("</tr>")
			      .append("</table>");
		
		reportBuff.append("</center>")
				  .append("</body>")
				  .append("</html>").append(NEW_LINE);
				
		fWriter.write(reportBuff.toString());
		fWriter.flush();
		fWriter.close();
	}

	
   /**
	* Returns the formatted cell value (based on its datatype).
	*
	* @param data date of various types
	* 
	* @return html formatted value date of the report.
	*/
	private String getFormattedValue(Object data) {
		// Null and empty values become &nbsp; so the cell keeps its borders. Numbers are centered.
		// Everything else is escaped as is.
		if(data == null) {
			return SPACE; 
		} else {
			if(data instanceof Number) {
				return ("<center>" + escapeHtml(data.toString()) + "</center>");
			} else {
				if(data.toString().length() == 0) {
					return SPACE; 
				} else {
					return escapeHtml(data.toString());
				}
			}
		}
	}

	/**
	 * Encodes the HTML special characters of a plain text value.
	 */
	private static String escapeHtml(String text) {
		// Encodes & < > " and ' as entities. Example: a<b & "c" becomes a&lt;b &amp;
		// &quot;c&quot;.
		if(text == null) {
			return null;
		}
		StringBuffer out = new StringBuffer(text.length());
		for(int i=0; i<text.length(); i++) {
			char c = text.charAt(i);
			switch(c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	
   /**
    * Returns the style sheet string for the generated html report.
    *  
    * @return html style string for the report.
    */
   private String getStyleSheet() {
       // Any failure while loading the resource yields an empty string, so the report is still
       // written without styles. The bytes are decoded with the platform default charset.
       BufferedInputStream bfrIn = null;
       try {
    	   InputStream in = this.getClass().getResourceAsStream(STYLE_SHEET);
    	   bfrIn = new BufferedInputStream(in);
    	   byte content[] = new byte[bfrIn.available()];
    	   bfrIn.read(content);
    	   
    	   StringBuffer styleSheet = new StringBuffer();
    	   styleSheet.append("<style>").append(NEW_LINE)
    	             .append("<!--").append(NEW_LINE)
    	             .append(new String(content))
    	             .append("-->").append(NEW_LINE)
    	             .append("</style>");
    	   
   		   return styleSheet.toString();
       } catch(Exception e) {
    	   return "";
       } finally {
    	   if(bfrIn != null) {
    		   try { bfrIn.close(); } catch(Exception e) { }
    	   }
       }
	}

   /**
    * Returns the header string which enables the auto printing feature for 
    * the generated html report. 
    * 
    * @return printable header.
    */
    private String getPrintableHeader() {
    	// When auto-print is on, the page prints on load through window.print. If that is absent
    	// in a Microsoft browser, it falls back to the VBScript routine acting on the embedded
    	// object.
    	if(!mAutoPrintable) {
    		return "";
    	}
    	
        StringBuffer pHeader = new StringBuffer();
        
        pHeader.append(NEW_LINE)
        	   .append("<object id=WBControl width=0 height=0 classid=CLSID:8856F961-340A-11D0-A96B-00C04FD705A2></object>")
        	   .append(NEW_LINE)
        	   .append("<script language=VBScript>").append(NEW_LINE)
        	   .append("  <!-- //").append(NEW_LINE)
        	   .append("   Sub VBPrint() On Error Resume Next").append(NEW_LINE)
        	   .append("      WBControl.ExecWB 6,1").append(NEW_LINE)
        	   .append("   End Sub").append(NEW_LINE)
        	   .append("  //-->").append(NEW_LINE)
        	   .append("</script>").append(NEW_LINE).append(NEW_LINE)
        	   .append("<script language=JavaScript>").append(NEW_LINE)
        	   .append("<!-- //").append(NEW_LINE)
        	   .append("  if (window.print) self.print();").append(NEW_LINE)
        	   .append("  else if (navigator.appName.indexOf('Microsoft') !=-1) VBPrint()").append(NEW_LINE)
        	   .append("  //-->").append(NEW_LINE)
        	   .append("</script>").append(NEW_LINE);
        
		return pHeader.toString();
	}

}
