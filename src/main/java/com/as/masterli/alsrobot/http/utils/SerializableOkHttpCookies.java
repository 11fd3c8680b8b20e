/*
 * Wraps an OkHttp Cookie, which is not itself Serializable, so it can pass through Java
 * serialization. Both fields are transient, and the private writeObject/readObject hooks write and
 * read the cookie's attributes by hand in one fixed order. After deserialization the final field
 * stays null, and getCookies serves the cookie rebuilt into clientCookies instead.
 */
package com.as.masterli.alsrobot.http.utils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {
    private final transient Cookie cookies;
    private transient Cookie clientCookies;
    public SerializableOkHttpCookies(Cookie cookies){
        this.cookies = cookies;
    }
    public Cookie getCookies(){
        Cookie bestCookie = cookies;
        if (clientCookies!=null){
            bestCookie = clientCookies;
        }
        return bestCookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads must mirror writeObject exactly, in type and in order; moving one field on either
        // side shifts every later value.
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag is implied by expiresAt
        in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);
        // hostOnlyDomain matches only that exact host, while domain also matches its subdomains,
        // so the flag restores the original matching rule.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }
}
