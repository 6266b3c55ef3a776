/*
 * Binds a UDP socket to the given host and port when constructed, and returns each received
 * datagram's payload as UTF-8 text, one blocking receive call per datagram.
 */
package cn.com.selberel.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

/**
 * UDP服务端,在指定地址和端口上接收数据报
 *
 */
public class DatagramServer {
	private DatagramSocket socket;
	
	public DatagramServer(String host, int port) throws SocketException{
		socket = new DatagramSocket(new InetSocketAddress(host, port));
	}
	
	/**
	 * 等待一个数据报,返回其UTF-8文本
	 */
	public String receive() throws IOException{
		// A datagram longer than 1024 bytes is cut to its first 1024.
		byte[] buffer = new byte[1024];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		socket.receive(packet);
		return new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8);
	}
}
