/*
 * Checks Login.getUserInfo against a users table: the right name and password return the matching
 * rows, a wrong password returns null, and quote characters in either value are matched as plain
 * text.
 */
package cn.eltatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class LoginTest {
    private DBAccess db;

    @Before
    public void setUp() throws Exception {
        db = TestDb.bind();
        TestDb.exec(db, "create table users(name varchar(20), password varchar(20))");
        TestDb.exec(db, "insert into users values(?, ?)", "admin", "123456");
        // A name holding an apostrophe, used to check that quotes in the input do not break the
        // lookup.
        TestDb.exec(db, "insert into users values(?, ?)", "o'neil", "pw");
    }

    @Test
    public void rightPasswordGivesTheUsersRow() throws Exception {
        Vector user = Login.getUserInfo("users", "name", "password", "admin", "123456", db);
        // The result is a Vector of rows, each a Vector of column strings.
        assertEquals(Arrays.asList(Arrays.asList("admin", "123456")), user);
        assertNull(Login.getUserInfo("users", "name", "password", "admin", "654321", db));
    }

    @Test
    public void quotesAreTakenAsText() throws Exception {
        assertEquals(1, Login.getUserInfo("users", "name", "password", "o'neil", "pw", db).size());
        // A password built from quotes and an always-true condition matches no row, so the input
        // is compared as a value.
        assertNull(Login.getUserInfo("users", "name", "password", "admin", "' or '1'='1", db));
    }
}
