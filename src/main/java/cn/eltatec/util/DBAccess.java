/*
 * Runs SQL strings against a DataSource that the constructor looks up by JNDI name. Each plain
 * read or write takes a pooled connection through getConnection and closes it in finally.
 * Transaction calls must come in order: BeginTransaction stores a connection with auto-commit off
 * in the thread's slot, updateDataTransaction runs statements on it, and endTransaction commits,
 * closes and clears it. Plain calls never touch that slot, so their writes stay outside any open
 * transaction. Query results come back as Vectors of column strings, null when empty, or, for
 * ExecQuery, as a List of maps.
 */
package cn.eltatec.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Wraps one DataSource found by its JNDI name. Plain calls take and close their own connection.
 * Transactions keep one connection per thread and JNDI name in connectionHolder.
 */
public class DBAccess {

    /**
     * 数据源的JNDI名称
     */
    private String jndiName = null;

    /**
     * Stays null when the JNDI lookup in the constructor fails; every connection, plain or
     * transactional, is taken from it.
     */
    DataSource ds = null; // 数据源
    /**
     * Used only during construction and closed right after the lookup.
     */
    Context ctx = null; // 环境名称服务引用
    /**
     * One ThreadLocal for each JNDI name, shared by every instance of that name.
     */
    private static final HashMap connectionHolders = new HashMap();
    /**
     * Holds the calling thread's transaction connection for this JNDI name from BeginTransaction
     * until endTransaction removes it. Other threads and other data sources never see it.
     */
    private final ThreadLocal connectionHolder;

    public DBAccess(String jndiName) {
        this.jndiName = jndiName;
        // Locking the shared map makes the check and put atomic, so two instances built at once
        // for the same name still share one ThreadLocal; a transaction begun through one instance
        // is then visible through the other on the same thread.
        synchronized (connectionHolders) {
            if (!connectionHolders.containsKey(jndiName)) {
                connectionHolders.put(jndiName, new ThreadLocal());
            }
            connectionHolder = (ThreadLocal)connectionHolders.get(jndiName);
        }
        try {
            ctx = new InitialContext();
            // A NamingException is printed and swallowed, so the object is still created with ds
            // left null.
            ds = (DataSource)ctx.lookup(jndiName);
            ctx.close();
        } catch (NamingException ex) {
            ex.printStackTrace();
        }
    }

    public Connection getConnection() {
        Connection con = null;
        // Repeats only while the DataSource returns null without throwing; any exception is
        // printed and null is returned, so callers get null instead of an exception.
        while (con == null) {
            try {
                con = ds.getConnection();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        } // end while
        return con;
    }

    /**
     * 事务开始,将连接数据库的模式改为手工,更新的时候没有自动提交
     * 在此模式下,用户必须使用 UpdateDataTransaction()或者 endTransaction()
     * 来处理事务.
     */
    public void BeginTransaction() {
        try {
            // Takes a fresh connection straight from ds; an SQLException is printed and swallowed,
            // and the slot then keeps whatever it held before.
            Connection con = ds.getConnection();
            con.setAutoCommit(false);
            connectionHolder.set(con);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 返回当前线程事务所用的连接
     */
    public Connection getTransaction() {
        // Null when this thread has no open transaction for this JNDI name.
        System.out.println("1=========" + connectionHolder.get());
        return (Connection)connectionHolder.get();
    }

    /**
     * 此处方法, 处理事务时使用,如果发生错误,就在这里将事务中的数据回滚
     * 并且,将所有更新的,锁定的记录解锁
     */
    public void updateDataTransaction(String sql) throws Exception {
        PreparedStatement stmt = null;
        try {
            // Precondition: BeginTransaction was called on this thread for the same JNDI name,
            // since the statement runs on the slot's connection and is not committed here.
            stmt = ((Connection)connectionHolder.get()).prepareStatement(sql);
            stmt.executeUpdate();
            stmt.close();
            System.out.println("2=========" +
                               connectionHolder.get());
        } catch (Exception ex) {
            // On failure the work is rolled back and endTransaction closes the connection and
            // clears the slot; the error is printed but not rethrown, so the caller returns
            // normally and later calls in the same transaction find no connection.
            if (stmt != null) {
                stmt.close();
            }
            ((Connection)connectionHolder.get()).rollback();
            endTransaction();
            System.out.println("发生严重错误!事务处理失败!");
            return;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * 结束一个事务,提交并释放连接
     */
    public void endTransaction() throws Exception {

        // Commits, or rolls back and rethrows if the commit fails. The finally block runs either
        // way, so the connection is closed and the thread slot cleared.
        Connection con = (Connection)connectionHolder.get();
        try {
            if (con != null && !con.isClosed()) {
                con.commit();
            }
        } catch (SQLException ex) {
            try {
                if (con != null) {
                    con.rollback();
                }
                System.out.println("发生严重错误!事务处理失败!");
                ex.printStackTrace();
            } catch (Exception e1) {
                ex.printStackTrace();
            }
            throw ex;
        }
        finally {
            if (con != null && !con.isClosed()) {
                con.close();
            }
            // Removing the value rather than setting it frees the slot, so a later
            // BeginTransaction on this thread starts with a new connection.
            connectionHolder.remove();
            System.out.println("3=========" + connectionHolder.get());
        }
    }

    public Vector select(String sql) throws Exception {
        Vector rows = new Vector();
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(sql);
            rs = stmt.executeQuery();
            while (rs.next()) {
                Vector line = new Vector();
                int i = 0;
                // 查询的每列对应显示
                try {
                    // The column count is not read from metadata: columns 1, 2, 3 and so on are
                    // fetched until getString throws past the last one, and that exception ends
                    // the row, which is then added. A three-column row gives a Vector of three
                    // strings, with SQL NULL stored as null.
                    while (true) {
                        i++;
                        line.addElement(rs.getString(i));
                    } // while(true)
                } catch (Exception ex) {
                    rows.addElement(line);
                }
            } // end while
        } // end try
        catch (Exception ex) {
            throw ex;
        } // end catch
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (Exception ex) {
                throw ex;
            } // end catch
        } // end finally
        // No rows gives null, not an empty Vector, so callers must check for null.
        if (rows.size() == 0) {
            return null;
        }
        return rows;
    }

    /**
     * Returns the first column of the first row, or null when the query returns no row or the
     * value is SQL NULL.
     */
    public String selectOne(String sql) throws Exception {
        Vector v = null;
        try {
            // lineNum 1 and rowNum 1 take the single-row branch of select, which returns a flat
            // Vector holding just the first column.
            v = select(sql, 1, 1);
        } catch (Exception ex) {
            throw ex;
        }
        if (v == null) {
            return null;
        }
        return (String)v.elementAt(0);
    }

    /**
     * 准备一个sql语句,向数据库插入数据
     */
    public void insert(String sql) throws Exception {
        updateData(sql);
    }

    /**
     * 准备一个sql语句,更新数据库
     */
    public void update(String sql) throws Exception {
        updateData(sql);
    }

    /**
     * 准备一个sql语句,删除数据库中的数据
     */
    public void delete(String sql) throws Exception {
        updateData(sql);
    }

    /**
     * 准备一个sql语句,查询数据库,查询结果返回二维变长数组。
     */
    private Vector select(String sql, int lineNum, int rowNum) throws
            Exception {
        Vector rows = new Vector();
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(sql);
            rs = stmt.executeQuery();
            // rowNum counts down once per row read and stops at zero, so rowNum 3 returns at most
            // three rows of lineNum columns each. A rowNum of zero or less never reaches zero, so
            // every row is read.
            if (rowNum != 1) { // sql语句要查询多于一条的记录
                while (rs.next()) {
                    Vector line = new Vector();
                    for (int i = 0; i < lineNum; i++) { // 查询的每列对应显示
                        line.addElement(rs.getString(i + 1));
                    } // for
                    rows.addElement(line);
                    rowNum -= 1;
                    if (rowNum == 0) {
                        break;
                    }
                } // end while
            } // end if
            else { // sql语句要查询一条的记录
                // The one row is returned flat: its lineNum column values go straight into rows,
                // with no inner Vector.
                if (rs.next()) {
                    for (int i = 0; i < lineNum; i++) { // 查询的每列对应显示
                        rows.addElement(rs.getString(i + 1));
                    } // for
                } // end if
            } // end else
        } // end try
        catch (Exception ex) {
            throw ex;
        } // end catch
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (Exception ex) {
                throw ex;
            } // end catch
        } // end finally
        if (rows.size() == 0) {
            return null;
        }
        return rows;
    }

    /**
     * 准备一个sql语句,查询数据库,查询结果返回二维变长数组(按分页查询)
     */
    public Vector selectOnePage(String sql, int pageNo, int numPerPage) throws
            Exception {
        Vector rows = new Vector();
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int totalRecords;
        int rowNo;
        try {
            con = getConnection();
            stmt = con.prepareStatement(sql);
            rs = stmt.executeQuery();
            rowNo = 1;
            int totalPages = 0;
            totalRecords = 0;
            while (rs.next()) {
                // Keeps only rows numbered (pageNo-1)*numPerPage+1 through pageNo*numPerPage,
                // counting from 1, so page 2 at 10 per page keeps rows 11 to 20. Every row is
                // still read, so totalRecords counts the whole result.
                if ((rowNo > ( (pageNo - 1) * numPerPage)) &&
                    (rowNo <= (pageNo * numPerPage))) {
                    Vector line = new Vector();
                    int i = 0;
                    // Columns are read as in select, until getString throws past the last one.
                    try {
                        while (true) {
                            i++;
                            line.addElement(rs.getString(i));
                        } // while(true)
                    } catch (Exception ex) {
                        rows.addElement(line);
                    }
                } // end if
                rowNo += 1;
                totalRecords += 1;
            } // end while
            // Ceiling division: 25 records at 10 per page gives 2 remainder 5, so 3 pages, while
            // 20 records gives 2. A numPerPage of zero throws ArithmeticException here.
            if ( (totalRecords % numPerPage) == 0) {
                totalPages = (totalRecords / numPerPage);
            } else {
                totalPages = (totalRecords / numPerPage) + 1;
            }
            Vector line = new Vector();
            line.addElement(Integer.toString(totalPages));
            line.addElement(Integer.toString(totalRecords));
            // Element 0 is always the pair of totalPages and totalRecords as strings, with the
            // page rows from index 1, so unlike select this never returns null; an empty result
            // gives just "0" and "0".
            rows.insertElementAt(line, 0); // 总页数和总记录数放在向量的第一个元素中
        } // end try
        catch (Exception ex) {
            throw ex;
        } // end catch
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (Exception ex) {
                throw ex;
            } // end catch
        } // end finally
        return rows;
    }

    /*-
     * 准备一个sql语句,更新数据库
     */
    private void updateData(String sql) throws Exception {
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            Log.printEvent("您要更新数据库的SQL语句为\"" + sql + "\"");
            // Takes its own connection, never the transaction one, so this write is not part of
            // any transaction begun on this thread and its rollback does not undo it.
            con = getConnection();
            stmt = con.prepareStatement(sql);
            // The affected-row count is not checked, so a statement that changes zero rows is
            // still logged as success.
            stmt.executeUpdate();
            Log.printEvent("数据库更新成功！");
        } // end try
        catch (Exception ex) {
            throw ex;
        } // end catch
        finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (Exception ex) {
                throw ex;
            } // end catch
        } // end finally
    }

    public List ExecQuery(String sql) throws
            Exception {
        List list = new ArrayList();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection con = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(sql);
            rs = stmt.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            int numCols = rsmd.getColumnCount();
            String tempValue = "";
            while (rs.next()) {
                HashMap hm = new HashMap();
                for (int i = 1; i <= numCols; i++) {
                    // SQL NULL becomes an empty string, so map values are never null.
                    tempValue = rs.getString(i);
                    if (tempValue == null) {
                        tempValue = "";
                    }
                    // Keys are lower-cased column labels, so aliases become keys, and labels that
                    // differ only in case overwrite each other within a row.
                    hm.put(rsmd.getColumnLabel(i).toLowerCase(), tempValue);
                }
                list.add(hm);
            }
        } catch (Exception e) {
            // Errors are printed with the SQL and not rethrown; the caller gets the rows read so
            // far, or an empty list, and cannot tell a failure from an empty result.
            System.out.println(e + "\n\nError sql is:\n" + sql);

        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                try {
                    if (con != null && !con.isClosed()) {
                        con.close();
                    }
                } catch (Exception e) {
                    // A failing close is logged and does not stop the method.
                    Log.printEvent("链接池关闭失败!");
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return list;
    }


}
