/*
 * Stand-in for the app's servers: the backend (main.example, service.example), the upload hosts
 * (upload.example, test.upload.example, private.upload.example) and the file hosts (files.example,
 * cdn.example, static.example) and the feedback service (feedback.example). It runs on this machine, in the tests and in the start run; the
 * app keeps its own URLs and host checks. The JVM reaches it as a phone reaches the real hosts:
 * through an HTTPS proxy (the https.proxyHost/https.proxyPort system properties, set here) that
 * tunnels CONNECT for these host names only to a local HTTPS server, whose certificate
 * (target/stub-tls/stub.p12, made by keytool at build time) the JVM trusts through
 * -Djavax.net.ssl.trustStore. Every answer is computed by Backend from the request and its state.
 */
package com.netease.boo.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread

object StubServer {
    val HOSTS = setOf(
        "main.example", "service.example",
        "upload.example", "test.upload.example", "private.upload.example",
        "files.example", "cdn.example", "static.example", "feedback.example"
    )

    /** State of the stand-in; tests read it (SMS codes sent, orders ...) and may pay an order. */
    val backend = Backend()

    private var https: HttpsServer? = null
    private var proxy: ServerSocket? = null

    /**
     * Each Robolectric sandbox (a test class with another graphics or looper mode) has its own
     * stand-in; start() points the JVM's proxy at this one again.
     */
    @Synchronized
    fun start() {
        val socket = proxy ?: ServerSocket(0, 50, InetAddress.getLoopbackAddress()).also { socket ->
            proxy = socket
            thread(isDaemon = true, name = "stub-proxy") {
                while (!socket.isClosed) {
                    val client = try { socket.accept() } catch (e: Exception) { break }
                    thread(isDaemon = true) { tunnel(client) }
                }
            }
        }
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", socket.localPort.toString())
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", socket.localPort.toString())
    }

    /**
     * The HTTPS server is made at the first connection, so that its TLS provider is the one the
     * client has then (Robolectric installs Conscrypt in its sandbox).
     */
    @Synchronized
    private fun httpsPort(): Int {
        val server = https ?: HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also { server ->
            server.httpsConfigurator = HttpsConfigurator(sslContext())
            server.createContext("/") { exchange -> handle(exchange) }
            server.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            server.start()
            https = server
        }
        return server.address.port
    }

    /** Start run: `StubServer <main class> [args]` starts the stand-in, then runs that class. */
    @JvmStatic
    fun main(args: Array<String>) {
        start()
        println("[stub-server] serving ${HOSTS.joinToString()} through proxy 127.0.0.1:${proxy!!.localPort}")
        Class.forName(args[0]).getMethod("main", Array<String>::class.java)
            .invoke(null, args.copyOfRange(1, args.size))
    }

    private fun sslContext(): SSLContext {
        val path = System.getProperty("javax.net.ssl.trustStore")
            ?: error("javax.net.ssl.trustStore is not set: the stub server's certificate is made by the build")
        val password = (System.getProperty("javax.net.ssl.trustStorePassword") ?: "").toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(path).use { keyStore.load(it, password) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keyStore, password)
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    /** HTTP proxy that only tunnels CONNECT to the served host names, to the local HTTPS server. */
    private fun tunnel(client: Socket) {
        client.use {
            val input = client.getInputStream()
            val head = StringBuilder()
            while (!head.endsWith("\r\n\r\n")) {
                val b = input.read()
                if (b < 0) return
                head.append(b.toChar())
            }
            val parts = head.lineSequence().first().split(" ")
            val host = parts.getOrNull(1)?.substringBefore(":")
            if (parts[0] != "CONNECT" || host !in HOSTS) {
                client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".toByteArray())
                return
            }
            Socket(InetAddress.getLoopbackAddress(), httpsPort()).use { upstream ->
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
                val back = thread(isDaemon = true) { pipe(upstream.getInputStream(), client.getOutputStream()) }
                pipe(input, upstream.getOutputStream())
                back.join()
            }
        }
    }

    private fun pipe(from: InputStream, to: OutputStream) {
        try {
            val buffer = ByteArray(16384)
            while (true) {
                val n = from.read(buffer)
                if (n < 0) break
                to.write(buffer, 0, n)
                to.flush()
            }
        } catch (e: Exception) {
        } finally {
            try { to.close() } catch (e: Exception) { }
        }
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val host = (exchange.requestHeaders.getFirst("Host") ?: "").substringBefore(":")
            val uri = exchange.requestURI
            val request = Request(
                host, exchange.requestMethod, uri.rawPath,
                parseForm(uri.rawQuery),
                exchange.requestHeaders.mapKeys { it.key.lowercase() },
                exchange.requestBody.readBytes()
            )
            val reply = backend.handle(request)
            reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
            if (reply.contentType != null) exchange.responseHeaders.add("Content-Type", reply.contentType)
            val body = reply.body
            if (exchange.requestMethod == "HEAD" || body.isEmpty()) {
                exchange.sendResponseHeaders(reply.status, -1)
            } else {
                exchange.sendResponseHeaders(reply.status, body.size.toLong())
                exchange.responseBody.write(body)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            exchange.sendResponseHeaders(500, -1)
        } finally {
            exchange.close()
        }
    }

    fun parseForm(text: String?): Map<String, List<String>> {
        if (text.isNullOrEmpty()) return emptyMap()
        return text.split("&").filter { it.isNotEmpty() }.map {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }.groupBy({ it.first }, { it.second })
    }
}

class Request(
    val host: String,
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    val headers: Map<String, List<String>>,
    val body: ByteArray
) {
    fun header(name: String): String? = headers[name.lowercase()]?.firstOrNull()
}

class Reply(val status: Int, val body: ByteArray, val contentType: String?, val headers: Map<String, String> = emptyMap())
