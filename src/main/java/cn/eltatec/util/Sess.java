/*
 * Wraps a request's session to read, store and clear the logged-in Info kept under the "USER"
 * attribute; reading never creates a session, while setSession creates one if needed.
 */
package cn.eltatec.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class Sess{
        HttpServletRequest request;
        HttpSession session = null;     //一个session对象
        Info user = null;

        public Sess(){
        }
        public Sess(HttpServletRequest newValue)
        {
         request = newValue;
         // getSession(false) avoids creating a session for anonymous requests; user stays null
         // when there is none.
         session=newValue.getSession(false);
         if(session!=null)
             user = (Info)session.getAttribute( "USER" );
         else
             user = null;
        }
        public Info getUser() {
          return user;
        }
        public boolean isLoginIn()
        {
           if(user==null)
                return false;
           return true;
        }
        /**
         * Needs the request constructor; the stored user is not copied into the user field, so
         * getUser and isLoginIn reflect it only on a new Sess.
         */
        public void setSession(Info user)
        {
            session=request.getSession(true);//没有session则创建
            session.setAttribute("USER", user);
        }
        public void setSession(Info user,int timeout)//秒
        {
            session=request.getSession(true);//没有session则创建
            session.setAttribute("USER", user);
            session.setMaxInactiveInterval(timeout);//以秒为单位，无活动超过timeout秒后session失效
        }
        public void setUser(Info newUser) {
          user = newUser;
        }
        public void destroySession(){ //注销
            if(session!=null)
                session.invalidate();
        }


}
