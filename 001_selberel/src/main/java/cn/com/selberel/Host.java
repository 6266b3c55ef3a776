/*
 * Keeps one shared remote-host record (hostname, username, password) as a lazily created,
 * serializable singleton. OBJECT is its save path in the config folder under the JVM's working
 * directory. initInstance replaces the shared record with another object, such as a deserialized
 * copy.
 */
package cn.com.selberel;

import java.io.File;
import java.io.Serializable;

/**
 * 远程主机信息bean,序列化保存到OBJECT文件
 *
 */
public class Host implements Serializable{
	private static final long serialVersionUID = 1L;
	//序列化文件路径,与host.remote同在config目录下
	public static final String OBJECT = new StringBuilder(
			System.getProperty("user.dir")).append(File.separator).append("config")
			.append(File.separator).append("host.object").toString();
	private static Host instance = null;
	private String hostname;
	private String username;
	private String password;
	
	/**
	 * 获取唯一实例
	 */
	public static synchronized Host getInstance(){
		if(instance == null){
			instance = new Host();
		}
		return instance;
	}
	
	/**
	 * 用反序列化得到的对象替换唯一实例
	 */
	public static synchronized void initInstance(Host host){
		// Passing null resets the singleton, so the next getInstance call creates an empty Host
		// whose fields are all null.
		instance = host;
	}
	
	public String getHostname(){
		return hostname;
	}
	
	public void setHostname(String hostname){
		this.hostname = hostname;
	}
	
	public String getUsername(){
		return username;
	}
	
	public void setUsername(String username){
		this.username = username;
	}
	
	public String getPassword(){
		return password;
	}
	
	public void setPassword(String password){
		this.password = password;
	}
}
