package cn.com.selberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.junit.After;
import org.junit.Test;

/**
 * UdpClient测试,对端是测试自己在回环地址上开的socket
 *
 */
public class UdpClientTest {
	private DatagramSocket server;
	private DatagramPacket packet = new DatagramPacket(new byte[64], 64);
	
	private String bind(String ip, int port) throws IOException{
		server = new DatagramSocket(port, InetAddress.getByName(ip));
		server.setSoTimeout(1000);
		// Binding port 0 lets the system pick a free port; its number is returned as the string
		// UdpClient takes.
		return String.valueOf(server.getLocalPort());
	}
	
	private String next() throws IOException{
		server.receive(packet);
		return new String(packet.getData(), 0, packet.getLength());
	}
	
	@After
	public void close(){
		server.close();
	}
	
	@Test
	public void mainSendsShutdownTwice() throws IOException{
		bind("127.0.0.1", 31234);
		UdpClient.main(null);
		assertEquals("shutdown\r", next());
		assertEquals("shutdown\r", next());
	}
	
	@Test
	public void receiveGetsReplyThenTimesOut() throws IOException{
		UdpClient client = new UdpClient("127.0.0.1", bind("127.0.0.1", 0));
		client.send("ping");
		next();
		server.send(new DatagramPacket("pong".getBytes(), 4, packet.getSocketAddress()));
		assertEquals("pong", new String(client.receive()).trim());
		assertThrows(SocketTimeoutException.class, client::receive);
	}
	
	@Test
	public void setIpChangesDestination() throws IOException{
		UdpClient client = new UdpClient("127.0.0.1", bind("127.0.0.2", 0));
		client.setIp("127.0.0.2");
		client.send("a");
		assertEquals("a\r", next());
	}
	
	@Test
	public void nonNumericPortSendsNothing() throws IOException{
		String port = bind("127.0.0.1", 0);
		UdpClient client = new UdpClient("127.0.0.1", "abc");
		// With port 'abc' this send must not reach the socket, or next would return 'a\r' instead
		// of 'b\r'.
		client.send("a");
		client.setPort(port);
		client.send("b");
		assertEquals("b\r", next());
	}
}
