/*
 * Runs a paged database query for a servlet and forwards to a JSP with the page's rows and an HTML
 * navigation form stored as request attributes. The full constructor reads the requested page
 * number and query from the posted form, accepting the posted query only when it matches the one
 * this session last ran. execute then fetches the page, clamps a past-the-end page number, builds
 * the form, records the query in the session and forwards. The form posts _Page_No and _Sql_Str
 * back to the servlet, which builds a new Pagination from them for the next page.
 */
package cn.eltatec.util;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Pagination {
	private  String servletUrl = null;
	private  String jspUrl = null;
	private String dataVarName = "_MyData"; // 取得的数据变量名，缺省为默认值
	private String showHtmlVarName = "_MyString"; // 显示内容变量名，缺省为默认值
	private int recPerPage = 10; // 每页记录数
	private int curPageNo = 1; // 当前页数
	/**
	 * Query actually run by execute: the posted one if it matches the session, otherwise the
	 * constructor's default.
	 */
	private  String mySqlStr = null; // 数据库查询字符串

	/**
	 * Only the eight-argument constructor sets request and response, and execute needs both.
	 */
	private HttpServletRequest request;
	private HttpServletResponse response;

       public Pagination(){
          servletUrl = new String();
          jspUrl = new String();
      }
      public Pagination(String servletUrl,String jspUrl){
        this.servletUrl =servletUrl;
        this.jspUrl =jspUrl;
      }
      public Pagination(String servletUrl,String jspUrl,String dataVarName,String showHtmlVarName,int recPerPage ,String sqlStr ,HttpServletRequest request,HttpServletResponse response) {
        this.servletUrl=servletUrl;
        this.jspUrl=jspUrl;
        this.dataVarName = dataVarName;
        this.showHtmlVarName= showHtmlVarName;
        this.recPerPage=recPerPage;
        this.request =request;
        this.response =response;
        try {
            // A missing or non-numeric _Page_No falls back to page 1.
            curPageNo = Integer.parseInt(request.getParameter("_Page_No"));
          } catch (Exception ex) {
            curPageNo = 1;
          }

          try {
           mySqlStr = request.getParameter("_Sql_Str");
           // 只执行本会话中由execute发出的查询
           if (!mySqlStr.equals(request.getSession(false).getAttribute("_Sql_Str"))) {
             mySqlStr = sqlStr;
           }
          } catch (Exception ex) {
            mySqlStr = sqlStr;//无请求参数或无会话时使用默认查询
          }
      }
      public void execute(DBAccess dbAccess)throws Exception {
      try {
          Vector dataVec = null;
          int totalPages = 0;
          int totalRecords = 0;

          // 取数据
          while (true) {
            // Element 0 of the result is a header vector holding total pages, then total records;
            // the remaining elements are the page's rows.
            dataVec = dbAccess.selectOnePage(mySqlStr, curPageNo, recPerPage);
           totalPages = Integer.parseInt( ((Vector) dataVec.elementAt(0)).elementAt(0).
                                         toString());
            totalRecords = Integer.parseInt( ((Vector) dataVec.elementAt(0)).
                                            elementAt(1).toString());
            // A past-the-end page is clamped and refetched: asking for page 7 of 5 sets curPageNo
            // to 5 and loops once more, then 5 <= 5 ends it. A result with 0 pages stops at once.
            if (totalPages == 0 || curPageNo <= totalPages) {
              break;
            }
            curPageNo = totalPages;
          }

          // 重构数据, 去除记录总数和总页数标志
          Vector myData = new Vector();
          // Starts at 1 to drop the header vector, leaving only row data for the JSP.
          for (int i = 1; i < dataVec.size(); i++) {
            myData.addElement(dataVec.elementAt(i));
          }

          // 构造显示部分
          String showAtHtml = "<form name=\"_Pagination\" method=\"post\" action=\"/" + servletUrl + "\">";


          // 加入隐含域，保持当前查询页数
          showAtHtml += "<input type=\"hidden\" name=\"_Page_No\" value=\"" +
              curPageNo + "\">";

          // 设置数据库查询字符串, 以方便其它显示页面取得查询条件保持查询
          showAtHtml += "<input type=\"hidden\" name=\"_Sql_Str\" value=\"" +
              escapeHtml(mySqlStr) + "\">";

          // 加入导航条
          showAtHtml += "共" + totalRecords + "条&nbsp;&nbsp;";

          // On page 1 the first and previous entries are plain text rather than links.
          if (curPageNo == 1) {
            showAtHtml += "首页&nbsp;&nbsp;上一页&nbsp;&nbsp;";
          } else {
            showAtHtml +=
                "<a href=\"javascript:document._Pagination._Page_No.value='1';document._Pagination.submit();\">首页</a>&nbsp;&nbsp;";
            showAtHtml +=
                "<a href=\"javascript:document._Pagination._Page_No.value='" +
                String.valueOf(curPageNo - 1) +
                "';document._Pagination.submit();\">上一页</a>&nbsp;&nbsp;";
          }
          // Uses >= so that with zero pages (curPageNo 1) next and last are plain text too; page 5
          // of 5 likewise shows neither link.
          if (curPageNo >= totalPages) {
            showAtHtml += "下一页&nbsp;&nbsp;末页&nbsp;&nbsp;";
          } else {
            showAtHtml +=
                "<a href=\"javascript:document._Pagination._Page_No.value='" +
                String.valueOf(curPageNo + 1) +
                "';document._Pagination.submit();\">下一页</a>&nbsp;&nbsp;";
            showAtHtml +=
                "<a href=\"javascript:document._Pagination._Page_No.value='" +
                String.valueOf(totalPages) +
                "';document._Pagination.submit();\">末页</a>&nbsp;&nbsp;";
          }
          showAtHtml += "第" + curPageNo + "页(共" + totalPages + "页)";
          showAtHtml += "</form>";

          // 记住发出的查询，下一页的请求只能带回此查询
          request.getSession(true).setAttribute("_Sql_Str", mySqlStr);

          // 设置到请求属性中
          request.setAttribute(dataVarName, myData);
          request.setAttribute(showHtmlVarName, showAtHtml);
          // The session attribute is set before forwarding, so the next request's posted _Sql_Str
          // passes the constructor's match check; the response body comes from the JSP, so nothing
          // should be written to the response before execute.
          request.getRequestDispatcher(jspUrl).forward(request, response);
        } catch (Exception ex) {
          throw ex;
        }
      }

      // 转义HTML属性值中的特殊字符
      private static String escapeHtml(String value) {
        // Null passes through; & is replaced first so the entities added by later replacements are
        // not escaped a second time.
        if (value == null) {
          return null;
        }
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
      }
      public void setServletUrl(String servletUrl) {this.servletUrl = servletUrl;}
      public String getServletUrl(){return servletUrl;}
      public void setJspUrl(String jspUrl) {this.jspUrl = jspUrl;}
      public String getJspUrl() {return jspUrl; }
      public String getDataVarName() {return dataVarName;}
      public void setDataVarName(String dataVarName) {this.dataVarName = dataVarName;}
      public String getShowHtmlVarName() {return showHtmlVarName;}
      public void setShowHtmlVarName(String showHtmlVarName ) {this.showHtmlVarName = showHtmlVarName; }
      public int getRecPerPage() {return recPerPage;}
      public void setRecPerPage(int recPerPage ) {this.recPerPage = recPerPage; }
      public int getCurPageNo() {return curPageNo;}
      /**
       * setCurPageNo and setMySqlStr override what the constructor derived from the request and
       * take effect on the next execute.
       */
      public void setCurPageNo(int curPageNo ) {this.curPageNo = curPageNo; }
      public String getMySqlStr() {return mySqlStr;}
      public void setMySqlStr(String mySqlStr ) {this.mySqlStr = mySqlStr; }
}
