// Stand-in for the pay service's answer to a QR order (billing; not this project's code).
package com.dalsaria.dangbeipaysdknew.a;

/**
 * a(): code, 0 = ok; b(): message; c(): the QR (its a() is the url).
 */
public class a {
    private final int code;
    private final String msg;
    private final b qr;

    public a(int code, String msg, String url) {
        this.code = code;
        this.msg = msg;
        this.qr = url == null ? null : new b(url);
    }

    public int a() {
        return code;
    }

    public String b() {
        return msg;
    }

    public b c() {
        return qr;
    }

    public static class b {
        private final String url;

        b(String url) {
            this.url = url;
        }

        public String a() {
            return url;
        }
    }
}
