package stubs;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.command.AbstractCommandSupport;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

/**
 * 替身(stand-in): 代替被关机的远程linux主机,不是真机.
 * 本机上的SSH服务器(sshd-core),只接受一个用户的密码登录;
 * 收到的命令只打印"用户名: 命令",不执行,所以halt不会关机.
 *
 */
public class LinuxHost {
	//收到的命令,供测试查看
	public static final List<String> COMMANDS = new CopyOnWriteArrayList<>();
	
	/**
	 * 在127.0.0.1的指定端口启动
	 */
	public static SshServer start(int port, String user, String password) throws Exception{
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(port);
		//Ganymed只认RSA主机密钥和diffie-hellman-group14-sha1
		SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider();//密钥只在内存中
		keys.setAlgorithm("RSA");
		sshd.setKeyPairProvider(keys);
		sshd.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(
				true, Collections.singletonList(BuiltinDHFactories.dhg14), ServerBuilder.DH2KEX));
		sshd.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
		sshd.setCommandFactory((channel, command) -> {
			String line = channel.getSession().getUsername() + ": " + command;
			System.out.println(line);
			COMMANDS.add(line);
			return new AbstractCommandSupport(command, null){
				@Override
				public void run(){
					// Every command reports exit status 0, even one a real host would reject.
					onExit(0);
				}
			};
		});
		sshd.start();
		return sshd;
	}
	
	/**
	 * 参数: 用户名 密码 [端口,默认22]
	 */
	public static void main(String[] args) throws Exception{
		start(args.length > 2 ? Integer.parseInt(args[2]) : 22, args[0], args[1]);
		System.out.println("LinuxHost stand-in listening, user " + args[0]);
		Thread.currentThread().join();
	}
}
