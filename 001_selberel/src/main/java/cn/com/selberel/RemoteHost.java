/*
 * SSH connection to the hostname held by the given Host.
 */
package cn.com.selberel;

import ch.ethz.ssh2.Connection;

/**
 * 远程机器连接客户端
 *
 */
public class RemoteHost extends Connection{

	public RemoteHost(Host host) {
		super(host.getHostname());
	}

	
}
