/*
 * Listens for UDP messages on port 31234 on all interfaces; for each one starting with "shutdown"
 * it connects over SSH to the host in the Host singleton, logs in with its username and password,
 * and runs halt. It also starts the PollHost thread that keeps that singleton current.
 */
package cn.com.selberel;

import ch.ethz.ssh2.Session;

import cn.com.selberel.udp.DatagramServer;

import org.apache.log4j.Logger;

/**
 * 接受服务器端要求关闭的指定关闭指定的远程linux主机
 *
 */
public class ShutdownRemote implements Runnable{
	private static final Logger logger = Logger.getLogger(ShutdownRemote.class);
	private static final int PORT = 31234;
	
	/**
	 * 启动关闭远程机器
	 */
	@Override
	public void run() {
		RemoteHost host = null;
		Session sess = null;
		try {
			DatagramServer server = new DatagramServer("0.0.0.0", PORT);
			PollHost poll = new PollHost();
			poll.start();
			while(true){
				String message = server.receive().trim();
				/**先判断,再连接*/
				if(message.startsWith("shutdown")){
					Host bean = Host.getInstance();
					// Without a configured hostname the message is ignored.
					if(bean.getHostname() !=null && !bean.getHostname().isEmpty()){
						// Only one connection is kept; the previous one is closed before each new
						// attempt.
						if(host !=null){
							host.close();//关闭上一次的连接
						}
						try {
							host = new RemoteHost(bean);
							host.connect();
							boolean isAuthenticated = host.authenticateWithPassword(bean.getUsername(), bean.getPassword());
							// After a failed login the loop waits for the next message, leaving
							// this connection open until then.
							if(isAuthenticated == false){
								logger.info(bean.getHostname()+":"+"Authentication failed.");
								continue;
							} else{
								logger.info(bean.getHostname()+" authenticate successfully.");
							}
							sess = host.openSession();
							logger.info(bean.getHostname()+" will shutdown soon.");
							sess.execCommand("halt");
						} catch (Exception e) {//连接失败时继续接收
							logger.info(e.getMessage());
						}
					}
				}
				
			}
			
		} catch (Exception e) {
			logger.info(e.getMessage());
		}finally{
			if(host !=null){
				host.close();
			}
		}
	}

	/**
	 * 关机服务
	 * @param args
	 */
	public static void main(String[] args) {
		ShutdownRemote shutdown = new ShutdownRemote();
		Thread thread = new Thread(shutdown);
		thread.start();
	}

}
