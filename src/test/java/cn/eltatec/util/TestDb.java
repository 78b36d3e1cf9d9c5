/*
 * Test helper that binds a fresh H2 in-memory database under a JNDI name and returns a DBAccess
 * for it. It also runs single parameterised statements and fills an item table. bind() resets the
 * JNDI context, while bind(String) adds a further database to the current one, so tests call
 * bind() first.
 */
package cn.eltatec.util;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.h2.jdbcx.JdbcDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * 测试用：把一个新的H2内存数据库绑定到JNDI名称下，如同Web容器所做
 */
final class TestDb {
    static final String JNDI_NAME = "java:comp/env/jdbc/test";
    /**
     * The counter grows with every bind, giving each in-memory database a new name so no test
     * reuses another's tables.
     */
    private static int dbNo = 0;

    static DBAccess bind() throws Exception {
        // Installs a new, empty JNDI context, dropping earlier bindings, before binding the
        // default name.
        SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        return bind(JNDI_NAME);
    }

    /** 在当前的JNDI环境中再绑定一个数据库 */
    static DBAccess bind(String jndiName) throws Exception {
        JdbcDataSource ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the database alive between the short-lived connections of
        // separate statements.
        ds.setURL("jdbc:h2:mem:test" + (++dbNo) + ";DB_CLOSE_DELAY=-1");
        SimpleNamingContextBuilder.getCurrentContextBuilder().bind(jndiName, ds);
        return new DBAccess(jndiName);
    }

    /** 以参数执行一条建表、插入等语句 */
    static void exec(DBAccess db, String sql, Object... params) throws Exception {
        try (Connection con = db.getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                // Parameters are bound by position with setObject, so a null in the list is stored
                // as SQL NULL.
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
        }
    }

    /** 建表item(id, name)，插入n行：00001 item 1 起 */
    static void items(DBAccess db, int n) throws Exception {
        exec(db, "create table item(id varchar(5), name varchar(20))");
        for (int i = 1; i <= n; i++) {
            // Ids are the row number zero-padded to 5 digits, matching the width DBCom.getNewId
            // produces.
            exec(db, "insert into item values(?, ?)", String.format("%05d", i), "item " + i);
        }
    }
}
