/*
 * Moves remote host settings between a one-line admin file, the shared Host singleton and a
 * serialized copy at Host.OBJECT. setHost parses the file into Host and then blanks it, so each
 * entry is applied once. Serialize writes Host out and DeSerialize restores it at startup, but
 * only when all three fields are present. One instance is shared through getInstance.
 */
package cn.com.selberel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.log4j.Logger;

/**
 * 远程主机配置信息保存,反序列化等内容
 *
 */
public class ConfigFile {
	private static final Logger logger = Logger.getLogger(ConfigFile.class);
	private static ConfigFile instance = null;
	
	/**
	 * 获取唯一实例
	 * @return
	 */
	public static synchronized ConfigFile getInstance(){
		// Created lazily; the synchronized method makes concurrent first callers get the same
		// object.
		if(instance == null){
			instance = new ConfigFile();
		}
		return instance;
	}
	
	/**
	 * 由管理员给定的远程主机信息配置文件,当文件中有值时,写入type bean.
	 * 当文件中无值时,认为已经读取
	 * @param path
	 */
	public void setHost(String path){
		try{
			File f = new File(path);
			BufferedReader reader = new BufferedReader(new FileReader(f));
			String lineStr = reader.readLine();
			reader.close();
			// An empty file means the entry was already consumed, so Host keeps its current
			// values.
			if(lineStr == null){
				return;
			}
			// With a limit of 3, later dashes stay in the password: "h-u-p-q" yields h, u and
			// "p-q", so hostname and username cannot contain a dash.
			String[] item = lineStr.split("-", 3);//参数,密码中可以有"-"
			if(item.length < 3){
				logger.info(path+": hostname-username-password");
				return;
			}
			Host host = Host.getInstance();
			host.setHostname(item[0].trim()); 
			host.setUsername(item[1].trim());
			host.setPassword(item[2].trim());
			// Blanking the file makes later polls take the null-line path instead of reapplying
			// the entry.
			emptyFile(path);
		}catch (Exception e){
			e.printStackTrace();
			logger.info(e.getMessage());
		}
	}
	
	/**
	 * 清空远程主机信息配置文件
	 * @param filePath
	 */
	public void emptyFile(String filePath){
		
		File file = new File(filePath);
		FileWriter fileWriter = null;
		try {
			fileWriter = new FileWriter(file);
			fileWriter.write("");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileWriter != null){
				try {
					fileWriter.flush();
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 序列化bean信息
	 * @param filePath
	 */
	public void Serialize(String filePath){
		ObjectOutputStream out = null;
		
		try {
			out = new ObjectOutputStream(new FileOutputStream(Host.OBJECT));
			out.writeObject(Host.getInstance());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * 获取bean信息
	 */
	public void DeSerialize(){
		File file = new File(Host.OBJECT);
		if(!file.exists()){
			return;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(Host.OBJECT));
			Host object = (Host) in.readObject();
			in.close();
			// A stored object missing any field leaves the Host singleton unchanged.
			if(object.getHostname() != null && object.getUsername() != null&&object.getPassword() != null){
				Host.initInstance(object);//更新Host对象的信息
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
}
