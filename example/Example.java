/*
 * 示例Web应用：在嵌入式Tomcat 9中以JNDI数据源运行登录、分页列表和注销。
 * mvn -q -B -DskipTests package dependency:copy-dependencies && java -cp "target/classes:target/dependency/*" example/Example.java [port]
 */
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.ContextResource;

import cn.eltatec.util.DBAccess;
import cn.eltatec.util.DBCom;
import cn.eltatec.util.Info;
import cn.eltatec.util.Login;
import cn.eltatec.util.Pagination;
import cn.eltatec.util.Sess;

/**
 * Starts an embedded Tomcat with three servlets sharing one static DBAccess: login builds and
 * fills the database, then signs a user into the session; list shows the item table page by page,
 * but only to signed-in sessions; logout ends the session.
 */
public class Example {
    /**
     * Stays null until LoginServlet.init runs. doPost and ListServlet read it, so they depend on
     * that servlet being loaded first.
     */
    static DBAccess dbAccess = null; // 由LoginServlet启动时取得

    public static void main(String[] args) throws Exception {
        // With no argument the port is 8080. A non-numeric argument ends startup with
        // NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir("target/tomcat");
        tomcat.setPort(port);
        // Asking for the connector is what creates the default HTTP connector; without this call
        // the embedded server opens no port.
        tomcat.getConnector();
        tomcat.enableNaming();
        // The empty context path mounts the webapp at the root, so the absolute redirects to /list
        // and /index.html land in this context.
        Context ctx = tomcat.addWebapp("", new File("example/webapp").getAbsolutePath());

        // 容器提供的数据源：java:comp/env/jdbc/example
        ContextResource resource = new ContextResource();
        // Under the java:comp/env prefix this name becomes the exact string that LoginServlet.init
        // passes to DBAccess.
        resource.setName("jdbc/example");
        resource.setType("org.h2.jdbcx.JdbcDataSource");
        resource.setProperty("factory", "org.h2.jdbcx.JdbcDataSourceFactory");
        // DB_CLOSE_DELAY=-1 keeps the in-memory database open after its last connection closes.
        // Without it, the tables built in init would vanish as soon as init's connection closed.
        resource.setProperty("url", "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
        resource.setProperty("user", "sa");
        resource.setProperty("password", "");
        resource.setProperty("description", "example");
        resource.setProperty("loginTimeout", "0");
        ctx.getNamingResources().addResource(resource);

        // Load-on-startup makes Tomcat run init at start, so the tables exist and dbAccess is set
        // before any request reaches any servlet.
        Tomcat.addServlet(ctx, "login", new LoginServlet()).setLoadOnStartup(1);
        ctx.addServletMapping("/login", "login");
        Tomcat.addServlet(ctx, "list", new ListServlet());
        ctx.addServletMapping("/list", "list");
        Tomcat.addServlet(ctx, "logout", new LogoutServlet());
        ctx.addServletMapping("/logout", "logout");

        tomcat.start();
        System.out.println("http://localhost:" + port + "/");
        // Blocks the main thread until the server is shut down.
        tomcat.getServer().await();
    }

    /** 登录；启动时建表并插入用户和数据 */
    public static class LoginServlet extends HttpServlet {
        public void init() throws ServletException {
            // The plain create table statements fail if the tables already exist. That makes init
            // a one-time step against the fresh in-memory database of each run, and such a failure
            // comes back as a ServletException.
            dbAccess = new DBAccess("java:comp/env/jdbc/example");
            try (Connection con = dbAccess.getConnection()) {
                con.prepareStatement("create table users(name varchar(20), password varchar(20))").executeUpdate();
                con.prepareStatement("create table item(id varchar(5), name varchar(20))").executeUpdate();
                PreparedStatement user = con.prepareStatement("insert into users values(?, ?)");
                user.setString(1, "admin");
                user.setString(2, "123456");
                user.executeUpdate();
                PreparedStatement item = con.prepareStatement("insert into item values(?, ?)");
                for (int i = 1; i <= 12; i++) {
                    // getNewId reads the current maximum id through dbAccess, not through con.
                    // Each earlier insert must therefore be visible to it, which yields ids 00001
                    // through 00012 for the twelve items.
                    item.setString(1, DBCom.getNewId(dbAccess, "id", 5, "item"));
                    item.setString(2, "item " + i);
                    item.executeUpdate();
                }
            } catch (Exception ex) {
                throw new ServletException(ex);
            }
        }

        protected void doPost(HttpServletRequest request, HttpServletResponse response)
                throws ServletException, IOException {
            Vector user;
            try {
                user = Login.getUserInfo("users", "name", "password",
                        request.getParameter("name"), request.getParameter("password"), dbAccess);
            } catch (Exception ex) {
                throw new ServletException(ex);
            }
            // A null result means no row matched both the name and the password.
            if (user == null) {
                response.setContentType("text/plain; charset=UTF-8");
                response.getWriter().println("登录失败：用户名或密码错误");
                return;
            }
            Info info = new Info();
            // The first column of the first matching row becomes the admin name. LoginTest shows
            // that row in the order name, password.
            info.setAdminName((String) ((Vector) user.get(0)).get(0));
            // The second argument sets the session's maximum inactive interval, here 1800 seconds.
            new Sess(request).setSession(info, 1800);
            // Redirecting after the POST makes the browser load the list with a GET.
            response.sendRedirect("/list");
        }
    }

    /** 分页列表，未登录时回到登录页 */
    public static class ListServlet extends HttpServlet {
        protected void doGet(HttpServletRequest request, HttpServletResponse response)
                throws ServletException, IOException {
            // Sessions without a login are sent to the static page instead of the list.
            if (!new Sess(request).isLoginIn()) {
                response.sendRedirect("/index.html");
                return;
            }
            try {
                // With 5 rows per page, the 12 items give 3 pages. The rows and the navigation go
                // to /list.jsp as request attributes data and nav, and the name list becomes the
                // navigation form's action /list.
                new Pagination("list", "/list.jsp", "data", "nav", 5, "select id, name from item order by id",
                        request, response).execute(dbAccess);
            } catch (Exception ex) {
                throw new ServletException(ex);
            }
        }

        protected void doPost(HttpServletRequest request, HttpServletResponse response)
                throws ServletException, IOException {
            // POST is served the same way as GET, so page requests from the navigation form work
            // whichever method they use.
            doGet(request, response);
        }
    }

    /** 注销 */
    public static class LogoutServlet extends HttpServlet {
        protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
            new Sess(request).destroySession();
            response.setContentType("text/plain; charset=UTF-8");
            response.getWriter().println("已注销");
        }
    }
}
