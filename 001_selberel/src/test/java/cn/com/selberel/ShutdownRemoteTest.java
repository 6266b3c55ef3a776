/*
 * Runs the program end to end: LinuxHost serves SSH on local port 22 for one user, and
 * ShutdownRemote.main starts with that host written to config/host.remote. UdpClient then sends
 * messages to port 31234. Name order (a_, b_, c_) is fixed because all tests share one running
 * program and host file, and COMMANDS is cleared before each test.
 */
package cn.com.selberel;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.sshd.server.SshServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.LinuxHost;

/**
 * 端到端: UdpClient向ShutdownRemote发消息,stubs.LinuxHost在本机22端口作远程主机
 *
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShutdownRemoteTest {
	private static SshServer linux;
	
	@BeforeClass
	public static void start() throws Exception{
		linux = LinuxHost.start(22, "admin", "secret");
		ConfigFileTest.write("127.0.0.1-admin-secret");
		// main must return for setup to go on; the wait below keeps the first test from sending
		// before the program has read its host.
		ShutdownRemote.main(null);
		//PollHost读取后清空文件,此时UDP端口已绑定
		while(ConfigFileTest.FILE.length() > 0){
			Thread.sleep(50);
		}
	}
	
	@AfterClass
	public static void stop() throws IOException{
		linux.stop();
	}
	
	@Before
	public void clear(){
		LinuxHost.COMMANDS.clear();
	}
	
	private static void send(String message) throws IOException{
		new UdpClient("127.0.0.1", "31234").send(message);
	}
	
	/**
	 * 最多等5秒,直到替身收到命令
	 */
	private static List<String> halted() throws InterruptedException{
		// 100 checks of 50 ms give the 5-second cap; the loop stops at the first recorded command.
		for(int i = 0; i < 100 && LinuxHost.COMMANDS.isEmpty(); i++){
			Thread.sleep(50);
		}
		return LinuxHost.COMMANDS;
	}
	
	/**
	 * 等1秒,替身应该什么命令都没有收到
	 */
	private static void nothingRuns() throws InterruptedException{
		Thread.sleep(1000);
		assertEquals(Arrays.asList(), LinuxHost.COMMANDS);
	}
	
	@Test
	public void a_shutdownHaltsHost() throws Exception{
		send("shutdown");
		assertEquals(Arrays.asList("admin: halt"), halted());
	}
	
	@Test
	public void b_otherMessageRunsNothing() throws Exception{
		send("reboot");
		nothingRuns();
	}
	
	@Test
	public void c_unreachableOrRefusedServiceGoesOn() throws Exception{
		// The program gets two hosts it cannot use, with no listener and then a rejected password.
		// The final valid host shows it still serves after both failures.
		ConfigFileTest.configure("127.0.0.2-admin-secret");//22端口无人监听
		send("shutdown");
		nothingRuns();
		ConfigFileTest.configure("127.0.0.1-admin-wrong");
		send("shutdown");
		nothingRuns();
		ConfigFileTest.configure("127.0.0.1-admin-secret");
		send("shutdown");
		assertEquals(Arrays.asList("admin: halt"), halted());
	}
}
