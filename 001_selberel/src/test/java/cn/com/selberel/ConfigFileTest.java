/*
 * Tests that setHost reads a 'hostname-username-password' line from config/host.remote into the
 * Host singleton and empties the file. It also checks that an empty file keeps the previous host
 * and that a serialized Host comes back after the singleton is replaced. setUp deletes the saved
 * object and loads h1-u1-p1, so each test starts from that host.
 */
package cn.com.selberel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/**
 * 远程主机配置: 读取host.remote, 序列化与反序列化
 *
 */
public class ConfigFileTest {
	//测试工作目录(target/work)下的配置文件,与PollHost读取的相同
	static final File FILE = new File("config", "host.remote");
	private final ConfigFile config = ConfigFile.getInstance();
	
	static void write(String line) throws IOException{
		FILE.getParentFile().mkdirs();
		Files.write(FILE.toPath(), line.getBytes());
	}
	
	/**
	 * ShutdownRemoteTest also uses this to switch the program's target host between messages.
	 */
	static void configure(String line) throws IOException{
		write(line);
		ConfigFile.getInstance().setHost(FILE.getPath());
	}
	
	private static void assertHost(){
		Host host = Host.getInstance();
		assertEquals("h1", host.getHostname());
		assertEquals("u1", host.getUsername());
		assertEquals("p1", host.getPassword());
	}
	
	@Before
	public void setUp() throws IOException{
		new File(Host.OBJECT).delete();
		configure("h1-u1-p1\n");
	}
	
	@Test
	public void setHostFillsHostAndEmptiesFile(){
		assertHost();
		assertEquals(0, FILE.length());
	}
	
	@Test
	public void emptyFileKeepsLastHost(){
		config.setHost(FILE.getPath());
		assertHost();
	}
	
	@Test
	public void restartRestoresSerializedHost(){
		config.Serialize(Host.OBJECT);
		Host.initInstance(new Host());
		config.DeSerialize();
		assertHost();
	}
}
