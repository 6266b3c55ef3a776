/*
 * Sends text commands as UDP datagrams to a host and a port, both held as strings, and can read
 * one short reply. The constructor opens a socket with a one-second receive timeout. send adds a
 * carriage return, encodes the text as UTF-8 and resolves the host again. main sends "shutdown"
 * twice to each of two local ports.
 */
package cn.com.selberel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpClient {
	private static final int VP_PRO_PORT = 41234;
	private static final int VP_PORT = 31234; 
	private String ip="";
	private String port="";
	private DatagramSocket ds=null;
	private InetAddress inetAddress;
	
	public void setIp(String ip){
		this.ip=ip;
	}
	
	public void setPort(String port){
		this.port=port;
	}
	
	public String getIp(){
		return this.ip;
	}
	
	/**
	 * A port string that does not parse, such as "", prints a stack trace and yields 0, so send
	 * drops the command.
	 */
	public int getPort(){
		try {
			return Integer.parseInt(this.port);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public UdpClient(String ip,String port) throws SocketException, UnknownHostException{
		super();
		this.ip=ip;
		this.port=port;
		ds = new DatagramSocket();
		ds.setSoTimeout(1000);
		// The host is resolved here, and again on every send so that setIp takes effect.
		inetAddress = InetAddress.getByName(getIp());
	}

	/**
	 * Waits at most one second, then throws SocketTimeoutException. The whole 64-byte buffer is
	 * returned, with zeros past the reply's length.
	 */
	public byte[] receive() throws IOException{
		byte[] buffer = new byte[64];
		DatagramPacket dp = new DatagramPacket(buffer,buffer.length);
		ds.receive(dp);
		return buffer;
	}
	
	public void disconnect(){
		ds.disconnect();
		ds.close();
	}
	
	public void send(String cmd) throws IOException{
		// For "shutdown" this sends the 9 bytes "shutdown\r".
		cmd += '\r';
		byte[] cmdb = cmd.getBytes("UTF-8");
		int port = this.getPort();
		if(port>0){
			inetAddress = InetAddress.getByName(getIp());
			DatagramPacket dp = new DatagramPacket(cmdb,cmdb.length,this.inetAddress,port);
			ds.send(dp);
		}
	}
	
	public static void main(String[] args){
		for(int i=0;i<2;i++){
			try {
				UdpClient client = new UdpClient("127.0.0.1",String.valueOf(VP_PORT));
				client.send("shutdown");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		for(int i=0;i<2;i++){
			try {
				UdpClient client = new UdpClient("127.0.0.1",String.valueOf(VP_PRO_PORT));
				client.send("shutdown");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
