// Stand-in for the app's backend: the small H5 pages (lipstick game, share page, rules) and the
// placeholder image that the stub server's data points at.
package com.yw.benefit.stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

final class Pages {

    static final byte[] PNG = png();

    private Pages() {
    }

    /** h5/lipstick: the lipstick game; share or h5/share: the invite page; other h5/NAME: a text page. */
    static byte[] page(String path, String query) {
        String name = path.startsWith("h5/") ? path.substring(3) : path;
        String body;
        if (name.startsWith("lipstick")) {
            body = "<h1>口红机</h1><p id=\"times\"></p><button onclick=\"play()\">开始</button><p id=\"result\"></p>"
                    + "<script>var q=new URLSearchParams(location.search);"
                    + "document.getElementById('times').textContent='剩余次数: '+(q.get('times')||q.get('num')||'');"
                    + "function play(){document.getElementById('result').textContent="
                    + "Math.random()<0.1?'恭喜过关':'差一点，再试一次';}</script>";
        } else if (name.startsWith("share")) {
            body = "<h1>邀请你一起赚金币</h1><p>" + (query == null ? "" : query.replace("<", "")) + "</p>";
        } else {
            body = "<h1>" + name.replace("<", "") + "</h1><p>福利赚 " + name.replace("<", "") + "</p>";
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name.replace("<", "")
                + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] png() {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, 0xF5A623);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
