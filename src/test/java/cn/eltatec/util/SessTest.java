/*
 * Walks one request through Sess from no login, through setSession, to destroySession. A new Sess
 * on the same request sees the stored Info, and destroying a session twice throws nothing.
 */
package cn.eltatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class SessTest {

    @Test
    public void loginLivesInTheSessionUntilDestroyed() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        Sess sess = new Sess(request);
        assertFalse(sess.isLoginIn());
        assertNull(sess.getUser());

        Info info = new Info();
        info.setAdminName("admin");
        sess.setSession(info, 600);
        // setSession stores the Info object itself under the session attribute USER.
        assertSame(info, request.getSession().getAttribute("USER"));
        // The second argument of setSession becomes the session's maximum inactive interval in
        // seconds.
        assertEquals(600, request.getSession().getMaxInactiveInterval());

        Sess next = new Sess(request);
        assertTrue(next.isLoginIn());
        assertSame(info, next.getUser());

        next.destroySession();
        assertFalse(new Sess(request).isLoginIn());
        // Calling destroySession after the session is already gone is expected to throw nothing.
        new Sess(request).destroySession();
    }
}
