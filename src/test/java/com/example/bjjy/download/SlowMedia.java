/*
 * Serves one generated 96 KiB body over raw HTTP/1.1 on a loopback socket, with one accepting
 * thread and one thread per connection, so a held answer does not block a resume request. Each
 * request is read only for its Range header, whose offset selects a 200, 206 or 416 head. The
 * shared latch decides when the second half of a whole-file answer goes out.
 */
package com.example.bjjy.download;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A media host on loopback whose whole-file answers stop after the first half until release() (or, with dropAtHalf,
 * break off there), so a test can act while a download runs. Range requests are answered at once unless honourRanges
 * is off; the Range headers seen are kept.
 */
final class SlowMedia {
    /**
     * 98304 bytes, so half() is 49152.
     */
    final byte[] body = new byte[96 * 1024];
    /**
     * Synchronized because connection threads append to it; "null" marks a request without Range.
     */
    final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    volatile boolean honourRanges = true;
    volatile boolean dropAtHalf;
    /**
     * One count, so a single release() opens it for every held and later answer.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private final ServerSocket server;

    SlowMedia() throws IOException {
        for (int i = 0; i < body.length; i++) {
            // The value depends on position, so bytes written at a wrong offset fail the
            // whole-file comparisons.
            body[i] = (byte) (i * 31 + i / 251);
        }
        // Port 0 takes any free port, and the server listens on loopback only.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    // accept() throws once stop() closes the socket, which ends this thread.
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    String url(String name) {
        return "http://127.0.0.1:" + server.getLocalPort() + "/" + name;
    }

    int half() {
        return body.length / 2;
    }

    void release() {
        gate.countDown();
    }

    void stop() throws IOException {
        release();
        server.close();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String range = null;
            // Headers end at the first empty line; ISO-8859-1 maps each byte to one char.
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            ranges.add(String.valueOf(range));
            // Non-digits are stripped, so "bytes=49152-" gives 49152.
            int start = range != null && honourRanges ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
            OutputStream out = s.getOutputStream();
            String head = start >= body.length ? "HTTP/1.1 416 Range Not Satisfiable\r\nContent-Length: 0\r\n"
                    : (start > 0 ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + start + "-" + (body.length - 1)
                    + "/" + body.length + "\r\n" : "HTTP/1.1 200 OK\r\n") + "Content-Length: " + (body.length - start) + "\r\n";
            out.write((head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            // A request starting at 0 sends bytes 0 to 49151, then either breaks off or waits;
            // await gives up after 10 seconds and the rest is sent anyway.
            if (start < half()) {
                out.write(body, start, half() - start);
                out.flush();
                if (dropAtHalf) {
                    return;
                }
                gate.await(10, TimeUnit.SECONDS);
            }
            if (start < body.length) {
                // A request starting at 49152 skips the wait and sends the remaining 49152 bytes
                // at once.
                out.write(body, Math.max(start, half()), body.length - Math.max(start, half()));
            }
            out.flush();
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }
}
