/*
 * Runs Pagination against 23 item rows with 10 rows per page and inspects what it puts on a mock
 * request. That means the forwarded page, the data rows and the nav HTML with its hidden _Page_No
 * and _Sql_Str fields. Each call to the page helper builds a new request; passing the same session
 * twice lets a later call see what an earlier one stored.
 */
package cn.eltatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class PaginationTest {
    /**
     * The <> in the condition checks that the query is HTML-escaped when echoed into the hidden
     * _Sql_Str field. It matches every row.
     */
    private static final String SQL = "select id, name from item where name <> 'x' order by id";
    private DBAccess db;

    @Before
    public void setUp() throws Exception {
        db = TestDb.bind();
        TestDb.items(db, 23);
    }

    /** 以给定的请求参数执行分页，返回请求 */
    private MockHttpServletRequest page(String... params) throws Exception {
        return page(null, SQL, params);
    }

    /** 在给定的会话中以默认查询sql执行分页 */
    private MockHttpServletRequest page(MockHttpSession session, String sql, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // A null session is allowed and means the request starts with none.
        request.setSession(session);
        // Parameters come in name, value pairs, so an odd count fails with an index error.
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The first argument becomes the form action /list, and data and nav name the request
        // attributes read back below.
        new Pagination("list", "/list.jsp", "data", "nav", 10, sql, request, response).execute(db);
        assertEquals("/list.jsp", response.getForwardedUrl());
        return request;
    }

    private static Vector data(MockHttpServletRequest request) {
        return (Vector) request.getAttribute("data");
    }

    private static String nav(MockHttpServletRequest request) {
        return (String) request.getAttribute("nav");
    }

    @Test
    public void firstPageForwardsRowsAndNavigation() throws Exception {
        MockHttpServletRequest request = page();
        assertEquals(10, data(request).size());
        assertEquals(Arrays.asList("00001", "item 1"), data(request).get(0));
        String nav = nav(request);
        assertTrue(nav.contains("action=\"/list\""));
        assertTrue(nav.contains("共23条"));
        assertTrue(nav.contains("第1页(共3页)"));
        assertTrue(nav.contains("name=\"_Page_No\" value=\"1\""));
        // The current query rides along in the form, escaped as &lt;&gt;.
        assertTrue(nav.contains("name=\"_Sql_Str\" value=\"select id, name from item where name &lt;&gt; 'x' order by id\""));
    }

    @Test
    public void lastPageHasNoNextLink() throws Exception {
        // Page 3 of 23 rows holds only rows 21 to 23.
        MockHttpServletRequest request = page("_Page_No", "3");
        assertEquals(Arrays.asList("00021", "item 21"), data(request).get(0));
        assertEquals(3, data(request).size());
        // On the last page the next and last labels appear as plain text, not as links.
        assertTrue(nav(request).contains("下一页&nbsp;&nbsp;末页"));
        assertFalse(nav(request).contains(">下一页</a>"));
    }

    @Test
    public void pageNumberOutOfRangeOrNotANumber() throws Exception {
        // Page 9 is clamped to the last page, 3. A non-number falls back to page 1.
        assertTrue(nav(page("_Page_No", "9")).contains("第3页(共3页)"));
        assertTrue(nav(page("_Page_No", "abc")).contains("第1页(共3页)"));
    }

    @Test
    public void sqlParameterReplacesDefaultQueryOnlyWhenTheSessionWasGivenIt() throws Exception {
        String query = "select id, name from item where id = '00005'";
        MockHttpSession session = new MockHttpSession();
        // This first call runs the query itself in the session, so the session now holds it.
        page(session, query);
        // The default query is passed again, but the _Sql_Str value wins because this session
        // already ran that query. The result is one row.
        MockHttpServletRequest request = page(session, SQL, "_Sql_Str", query);
        assertEquals(Arrays.asList(Arrays.asList("00005", "item 5")), data(request));
        assertTrue(nav(request).contains("共1条"));

        // A fresh session or no session ignores _Sql_Str and pages the default query: 10 rows.
        assertEquals(10, data(page(new MockHttpSession(), SQL, "_Sql_Str", query)).size());
        assertEquals(10, data(page("_Sql_Str", query)).size());
    }
}
