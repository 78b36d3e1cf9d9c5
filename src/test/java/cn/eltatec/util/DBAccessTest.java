/*
 * Runs DBAccess against a fresh H2 database bound in JNDI before every test. The tests cover the
 * shapes of query results, how errors surface, update logging, single-page queries and manual
 * transactions. select, selectOne and selectOnePage return strings or null, while ExecQuery
 * returns maps. Each transaction opens with BeginTransaction, runs updateDataTransaction calls and
 * closes with endTransaction.
 */
package cn.eltatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class DBAccessTest {
    private DBAccess db;

    @Before
    public void setUp() throws Exception {
        // Each bind gives a new, empty database, so tables made in one test never reach another.
        db = TestDb.bind();
        TestDb.exec(db, "create table t(id int, name varchar(10), note varchar(10))");
        TestDb.exec(db, "insert into t values(?, ?, ?)", 1, "a", "x");
        TestDb.exec(db, "insert into t values(?, ?, ?)", 2, "b", null);
        TestDb.exec(db, "insert into t values(?, ?, ?)", 3, "c", "z");
    }

    @Test
    public void selectGivesRowsWithNullInPlace() throws Exception {
        // Every value comes back as a string, and SQL NULL stays null in its column.
        Vector rows = db.select("select id, name, note from t order by id");
        assertEquals(3, rows.size());
        assertEquals(Arrays.asList("1", "a", "x"), rows.get(0));
        assertEquals(Arrays.asList("2", "b", null), rows.get(1));
        // A query that matches no rows gives null, not an empty Vector.
        assertNull(db.select("select * from t where id = 9"));

        assertEquals("3", db.selectOne("select count(*) from t"));
        assertNull(db.selectOne("select name from t where id = 9"));
        // selectOne returns null both when no row matches and when the value is NULL, so callers
        // cannot tell the two apart.
        assertNull(db.selectOne("select note from t where id = 2"));
    }

    @Test
    public void failingSqlThrowsItsOwnError() {
        // Unlike ExecQuery, these methods pass the database's SQLException on to the caller.
        assertThrows(SQLException.class, () -> db.select("select * from no_table"));
        assertThrows(SQLException.class, () -> db.selectOne("select * from no_table"));
        assertThrows(SQLException.class, () -> db.selectOnePage("select * from no_table", 1, 10));
        assertThrows(SQLException.class, () -> db.insert("insert into no_table values(1)"));
    }

    @Test
    public void execQueryGivesMapsAndSwallowsBadSql() throws Exception {
        // Map keys are lower-cased column labels, so the alias Label is read as label. NULL
        // becomes an empty string, and failing SQL yields an empty list.
        List list = db.ExecQuery("select id, name as Label, note from t order by id");
        assertEquals(3, list.size());
        Map row = (Map) list.get(1);
        assertEquals("b", row.get("label"));
        assertEquals("", row.get("note"));
        assertTrue(db.ExecQuery("select * from no_table").isEmpty());
    }

    @Test
    public void updatesChangeRowsAndWriteEventLog() throws Exception {
        db.insert("insert into t values(4, 'd', 'w')");
        db.update("update t set name = 'e' where id = 4");
        assertEquals("e", db.selectOne("select name from t where id = 4"));
        db.delete("delete from t where id = 1");
        assertEquals("3", db.selectOne("select count(*) from t"));

        // The event log sits at SfkjLog/event/<day>.txt, where the day comes from HTime's YYYYMMDD
        // key. It records the statement and a success message.
        String log = new String(Files.readAllBytes(Paths.get("SfkjLog", "event", HTime.getTime("YYYYMMDD") + ".txt")),
                StandardCharsets.UTF_8);
        assertTrue(log.contains("delete from t where id = 1"));
        assertTrue(log.contains("数据库更新成功！"));
    }

    @Test
    public void selectOnePageGivesCountsThenPageRows() throws Exception {
        TestDb.items(db, 23);
        // Arguments are page 3 at 10 rows per page. Element 0 holds the page count and the row
        // total (3 and 23), and rows 21 to 23 follow, four elements in all.
        Vector page = db.selectOnePage("select id, name from item order by id", 3, 10);
        assertEquals(Arrays.asList("3", "23"), page.get(0));
        assertEquals(4, page.size());
        assertEquals(Arrays.asList("00021", "item 21"), page.get(1));
        assertEquals(Arrays.asList("00023", "item 23"), page.get(3));
    }

    @Test
    public void transactionCommitsBothUpdates() throws Exception {
        db.BeginTransaction();
        db.updateDataTransaction("insert into t values(4, 'd', null)");
        db.updateDataTransaction("insert into t values(5, 'e', null)");
        db.endTransaction();
        assertEquals("2", db.selectOne("select count(*) from t where id in (4, 5)"));
    }

    @Test
    public void failingUpdateRollsBackTheTransaction() throws Exception {
        db.BeginTransaction();
        db.updateDataTransaction("insert into t values(4, 'd', null)");
        // The failing statement throws nothing here. endTransaction then undoes the earlier insert
        // instead of committing it.
        db.updateDataTransaction("insert into no_table values(5)");
        db.endTransaction();
        assertEquals("0", db.selectOne("select count(*) from t where id = 4"));
    }

    @Test
    public void transactionsOnTwoDataSourcesStayApart() throws Exception {
        // A second name bound in the same JNDI context, so two transactions can be open at once.
        DBAccess other = TestDb.bind("java:comp/env/jdbc/other");
        TestDb.exec(other, "create table t(id int)");
        db.BeginTransaction();
        other.BeginTransaction();
        db.updateDataTransaction("insert into t values(4, 'd', null)");
        other.updateDataTransaction("insert into t values(5)");
        // Ending each transaction commits only its own data source's work.
        db.endTransaction();
        other.endTransaction();
        assertEquals("1", db.selectOne("select count(*) from t where id = 4"));
        assertEquals("1", other.selectOne("select count(*) from t where id = 5"));
    }
}
