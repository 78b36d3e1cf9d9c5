<%@ page contentType="text/html; charset=UTF-8" import="java.util.Vector,cn.eltatec.util.Sess" %>
<!DOCTYPE html>
<html>
<head><title>列表</title></head>
<body>
<p>用户：<%= new Sess(request).getUser().getAdminName() %> <a href="logout">注销</a></p>
<table>
<% for (Object row : (Vector) request.getAttribute("data")) { Vector line = (Vector) row; %>
    <tr><td><%= line.get(0) %></td><td><%= line.get(1) %></td></tr>
<% } %>
</table>
<%= request.getAttribute("nav") %>
</body>
</html>
