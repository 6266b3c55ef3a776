/*
 * Background thread that restores saved host settings once, then every two minutes applies any new
 * entry from config/host.remote under the working directory and re-serializes Host.
 */
package cn.com.selberel;

import java.io.File;

/**
 * 定时从配置文件中读取远程机器ip配置地址信息
 *
 */
public class PollHost extends Thread{
	//配置文件路径采用相对路径
	private static final String FILEPATH = new StringBuilder(
			System.getProperty("user.dir")).append(File.separator).append("config")
			.append(File.separator).append("host.remote").toString();
	
	/**
	 * 定时轮询remote ip地址,更新序列化文件
	 */
	@Override
	public void run() {
		ConfigFile config = ConfigFile.getInstance();
		config.DeSerialize();
		while (true) {
			config.setHost(FILEPATH);
			config.Serialize(Host.OBJECT);
			int min = 60 * 1000;
			try {
				Thread.sleep(min*2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
