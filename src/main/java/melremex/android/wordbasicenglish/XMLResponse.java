/*
 * Holds four strings set one by one and joins them into a single response document with a code and
 * description on the root and header and body elements inside. Values go in unchanged, and an
 * unset field appears as the text "null".
 */
package melremex.android.wordbasicenglish;

public class XMLResponse 
{
	private String g_code = null;
	private String g_description = null;
	private String g_header = null;
	private String g_body = null;
	
	public void setCode(String t_code)
	{
		g_code = t_code;
	}

	public void setDescription(String t_description)
	{
		g_description = t_description;
	}

	public void setHeader(String t_header)
	{
		g_header = t_header;
	}

	public void setBody(String t_body)
	{
		g_body = t_body;
	}	
	
	public String getXMLResponse()
	{
		String response = "<?xml version=\"1.0\" encoding=\"windows-874\"?>";
		// With code "0" and description "OK" this gives <response code="0" description="OK">.
		response += "<response code=\"" + g_code + "\" description=\"" + g_description + "\">";
		response += "<header>" + g_header + "</header>";
		response += "<body>" + g_body + "</body>";
		response += "</response>";
		return response;
	}
}
