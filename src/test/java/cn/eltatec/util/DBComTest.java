/*
 * Checks that DBCom.getNewId returns the column's maximum plus one, zero-padded to the given width
 * (00001 on an empty table, 00042 after 00041), and that a missing table raises SQLException.
 */
package cn.eltatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.sql.SQLException;

import org.junit.Test;

public class DBComTest {

    @Test
    public void newIdIsMaxPlusOnePadded() throws Exception {
        DBAccess db = TestDb.bind();
        TestDb.items(db, 0);
        assertEquals("00001", DBCom.getNewId(db, "id", 5, "item"));
        TestDb.exec(db, "insert into item values(?, ?)", "00041", "item 41");
        assertEquals("00042", DBCom.getNewId(db, "id", 5, "item"));
        assertThrows(SQLException.class, () -> DBCom.getNewId(db, "id", 5, "no_table"));
    }
}
