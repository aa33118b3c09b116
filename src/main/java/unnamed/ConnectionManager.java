/*
 * Sets up the push connection on a native Protocol handle and runs the registration and login
 * exchanges over it. queryServerList reuses a cached server list or asks a fixed set of hosts for
 * one by UDP. connect tries that list's main and backup endpoints, and then initConnection's
 * chain: SRV records, a fixed host with four ports, and finally the configured default host. After
 * connecting, register stores the returned id and token, and reportAppInfo stores the session id
 * and heartbeat interval. Each successful endpoint is saved in ConfigStore as the last host and
 * port, which connect tries first when it is given no list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.api.SdkType;
import cn.jiguang.service.Protocol;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionManager {
	
	/**
	 * Because this is a LinkedHashMap, insertion order is the order queryServerList tries the
	 * hosts; the first host that returns a parsable list ends the search.
	 */
	private static final LinkedHashMap<String, Boolean> hostFlags;
	/**
	 * Filled once in the static block and read by position everywhere, so indexes must stay
	 * stable; index 1 is the log tag for every Logger call, and 86 is the last index used.
	 */
	private static final String[] strings;

	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", ""
		};
		// The output array matches the input length, so each index n in strings holds the decoded
		// form of encoded[n].
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			decoded[n] = decode(encoded[n]);
		}
		strings = decoded;
		// Server list hosts; the flag tells whether the system resolver is used directly
		hostFlags = new LinkedHashMap<String, Boolean>();
		hostFlags.put(decode(""), false);
		hostFlags.put(decode(""), false);
		hostFlags.put(decode(""), false);
		// This is the only entry whose flag is true.
		hostFlags.put(decode(""), true);
	}

	// Stored strings are XOR-ed with a repeating five-value key.
	private static String decode(String value) {
		// toCharArray gives a fresh array, so the argument is left untouched. The key comes from n
		// % 5; for example, index 7 gives 7 % 5 = 2, which selects key 8. XOR undoes itself, so
		// applying decode twice returns the input.
		char[] chars = value.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
				case 0:
					key = 104;
					break;
				case 1:
					key = 123;
					break;
				case 2:
					key = 8;
					break;
				case 3:
					key = 30;
					break;
				default:
					key = 13;
					break;
			}
			chars[n] = (char) (key ^ chars[n]);
		}
		// intern() returns the canonical String instance, so equal decoded strings share one
		// object.
		return new String(chars).intern();
	}

	/**
	 * Returns 0 once any endpoint accepts InitPush, and otherwise the last error code or -1. If
	 * SRV records exist, each resolvable target is tried; if there are none, the fixed host is
	 * tried on each fallback port. If none of these works, the default host from ConfigStore gets
	 * one attempt.
	 */
	private static int initConnection(ConnectionState state, long handle) {
		int errcode = -1;
		int port = 0;
		String host = null;
		try {
			List<cn.jiguang.c.c.p> list = SrvResolver.lookup(strings[8]);
			if (list.size() > 0) {
				Iterator<cn.jiguang.c.c.p> iterator = list.iterator();
				while (iterator.hasNext()) {
					cn.jiguang.c.c.p server = (cn.jiguang.c.c.p) iterator.next();
					// Records with an empty target name are skipped without any attempt.
					if (!TextUtils.isEmpty(server.i().toString())) {
						InetAddress ip = null;
						try {
							// A resolution failure is swallowed, leaving ip null so the record is
							// skipped.
							ip = resolveHost(server.i().toString());
						} catch (Exception localException) {
						}
						if (ip != null) {
							host = ip.getHostAddress();
							port = server.h();
							Logger.dd(strings[1], new StringBuilder(strings[9]).append(host).append(strings[4]).append(port).toString());
							// A port of 0 counts as unusable, so a resolved record with port 0 is
							// never tried.
							if ((!StringUtils.isEmpty(host)) && (port != 0)) {
								// The first result of 0 stops the loop; otherwise errcode keeps
								// the most recent failure.
								errcode = initPush(state, handle, host, port);
								if (errcode == 0)
									break;
							}
						}
					}
				}
			} else {
				InetAddress address = resolveHost(strings[7]);
				if (address == null) {
					// Returning here also skips the default-host fallback below.
					return -1;
				}
				host = address.getHostAddress();
				if (!TextUtils.isEmpty(host)) {
					// fixed fallback ports tried in order
					int[] arrayOfInt = { 3000, 7000, 7002, 7003 };
					// For example, if 3000 and 7000 fail and 7002 returns 0, the loop stops with
					// port 7002, and that port is saved below.
					int i = arrayOfInt.length;
					for (int j = 0; j < i; j++) {
						port = arrayOfInt[j];
						Logger.dd(strings[1], new StringBuilder(strings[5]).append(host).append(strings[4]).append(port).toString());
						errcode = initPush(state, handle, host, port);
						if (errcode == 0)
							break;
					}
				} else {
					return -1;
				}
			}
		} catch (Exception localException1) {
			// An exception leaves errcode at its last value, so the default-host fallback below
			// still runs.
			Logger.d(strings[1], strings[10]);
		}
		if (errcode != 0) {
			host = ConfigStore.getDefaultHost();
			port = ConfigStore.getDefaultPort();
			Logger.dd(strings[1], new StringBuilder(strings[2]).append(host).append(strings[4]).append(port).toString());
			// If the default host or port is missing, the method returns -1 without a final
			// attempt.
			if ((StringUtils.isEmpty(host)) || (port == 0)) {
				Logger.dd(strings[1], strings[3]);
				return -1;
			}
			errcode = initPush(state, handle, host, port);
		}
		if (errcode == 0) {
			// The saved pair is what connect tries first on a later call with a null server list.
			ConfigStore.setLastHost(host);
			ConfigStore.setLastPort(port);
			Logger.ii(strings[1], new StringBuilder(strings[6]).append(host).append(strings[4]).append(port).toString());
		}
		return errcode;
	}

	private static int initPush(ConnectionState state, long handle, String host, int port) {
		// The stopped check happens before the native call, so a stopped state returns -991
		// without any connection attempt; register also treats -991 as an abort.
		if (state.isStopped()) {
			Logger.w(strings[1], strings[85]);
			return -991;
		}
		int errcode = Protocol.InitPush(handle, host, port);
		if (errcode != 0) {
			// The log level depends on whether the state became stopped during the attempt:
			// verbose if so, debug if not.
			if (state.isStopped()) {
				Logger.v(strings[1], new StringBuilder(strings[84]).append(errcode).toString());
			} else {
				Logger.dd(strings[1], new StringBuilder(strings[84]).append(errcode).toString());
			}
		}
		return errcode;
	}

	/**
	 * Both this method and connect are static synchronized, so they lock the same class monitor
	 * and never run at the same time. The method returns null when no host gives a parsable list.
	 */
	public static synchronized ServerList queryServerList(Context context) {
		ServerList serverList = null;
		// The cache is used only when the network name is unchanged and the stored list has not
		// expired.
		if ((!ConfigStore.isNetworkChanged(NetUtils.getNetworkName(context))) && (!ConfigStore.isServerListExpired())) {
			Logger.i(strings[1], strings[65]);
			serverList = parseServerList(ConfigStore.getCachedServerList());
		} else {
			String host = "";
			DatagramSocket socket = null;
			try {
				socket = new DatagramSocket();
				// The 128-byte request is built once and reused for each host.
				byte[] data = buildHeader(context, Constants.appKey,
						ConfigStore.getJuid());
				Iterator<Map.Entry<String, Boolean>> iterator = hostFlags
						.entrySet().iterator();
				InetAddress ip = null;
				Map.Entry<String, Boolean> entry;
				while (true) {
					if (!iterator.hasNext())
						break;
					entry = (Map.Entry<String, Boolean>) iterator.next();
					host = (String) entry.getKey();
					Logger.dd(strings[1], new StringBuilder(strings[66])
							.append(host).append(strings[63]).toString());
					Boolean flag = (Boolean) entry.getValue();
					// A null flag counts as false. An UnknownHostException from getByName is
					// raised outside the per-host try, so it ends the whole loop in the outer
					// catch.
					ip = (flag != null) && (flag.booleanValue()) ? InetAddress
							.getByName(host) : resolveHost(host);
					if (ip == null) {
						Logger.dd(
								strings[1],
								new StringBuilder(strings[68]).append(host)
										.toString(),
								new Exception(new StringBuilder(strings[59])
										.append(host).toString()));
					} else {
						// The length of 128 matches the buffer returned by buildHeader; every host
						// is queried on port 19000.
						DatagramPacket packet = new DatagramPacket(data, 128,
								ip, 19000);
						try {
							// A timeout throws SocketTimeoutException, which is an IOException, so
							// the catch below logs it and the next host is tried.
							socket.setSoTimeout(6000);
							socket.send(packet);
							// A reply longer than 1024 bytes is cut to the buffer size.
							byte[] buf = new byte[1024];
							DatagramPacket revPacket = new DatagramPacket(buf,
									buf.length);
							Logger.dd(strings[1], strings[67]);
							socket.receive(revPacket);
							// Only the received length is copied, so unused buffer bytes are not
							// included in the string; new String uses the platform default
							// charset.
							byte[] bytes = new byte[revPacket.getLength()];
							System.arraycopy(revPacket.getData(), 0, bytes, 0,
									bytes.length);
							String result = new String(bytes);
							Logger.i(strings[1], new StringBuilder(strings[61])
									.append(result).toString());
							serverList = parseServerList(result);
							// Only a non-empty parsed list ends the search and records the fetch
							// in ConfigStore; an unparsable reply moves on to the next host.
							if (serverList != null) {
								Logger.ii(strings[1], new StringBuilder(
										strings[62]).append(host).toString());
								ConfigStore.onServerListFetched();
								break;
							}
							
							Logger.ww(
									strings[1],
									new StringBuilder(strings[60])
											.append(host).toString());
						} catch (IOException e) {
							Logger.dd(
									strings[1],
									new StringBuilder(strings[60])
											.append(host).toString(), e);
						}
					}
				}
			} catch (Exception e) {
				// An exception here, such as a failure to create the socket, abandons all
				// remaining hosts and leaves serverList null.
				Logger.dd(
						strings[1],
						new StringBuilder(strings[68]).append(host)
								.toString(), e);
			} catch (AssertionError e) {
				Logger.dd(
						strings[1],
						new StringBuilder(strings[68]).append(host)
								.toString(), e);
			} finally {
				// The socket is closed on every path, including the cached-list-free early exits
				// through the catches.
				if (socket != null) {
					try {
						socket.close();
					} catch (AssertionError e) {
						Logger.e(
								strings[1],
								new StringBuilder(strings[64]).append(
										e.toString()).toString());
					}
				}
			}
		}
		return serverList;
	}

	/**
	 * Returns null for content that cannot be parsed or that gives an empty list, so callers treat
	 * null as having no list.
	 */
	private static ServerList parseServerList(String content) {
		try {
			ServerList list = new ServerList();
			list.parseAddress(content);
			list.parseBackupAddresses(content);
			if (!list.isEmpty()) {
				return list;
			}
		} catch (Exception e) {
			Logger.dd(strings[1], strings[0], e);
		}
		return null;
	}

	/**
	 * When callback is true, the code and any known message are logged first. Codes 1005, 1006 and
	 * 1009 send a notice and request a reconnect; 1008 and 10001 only send a notice; 1007 and any
	 * other code are only logged.
	 */
	public static void handleErrorCode(Context context, int errcode,
			boolean callback) {
		if (callback) {
			Logger.ee(strings[1], new StringBuilder(strings[31]).append(errcode)
					.toString());
			String errorString = ErrorCodes.getMessage(errcode);
			if (!TextUtils.isEmpty(errorString)) {
				Logger.ww(strings[1], new StringBuilder(strings[33]).append(
						errorString).toString());
			}
		}
		if (1006 == errcode) {
			PushHelper.notifyError(context, new StringBuilder(strings[37])
					.append(Constants.packageName).append(strings[36]).toString(), -1);
			reconnect();
		} else if (1007 == errcode) {
			Logger.i(strings[1], strings[28]);
		} else if (1005 == errcode) {
			PushHelper.notifyError(context, new StringBuilder(strings[37])
					.append(Constants.packageName).append(strings[32])
					.append(Constants.appKey).append(strings[34]).toString(), -1);
			reconnect();
		} else if (1009 == errcode) {
			PushHelper.notifyError(context, new StringBuilder(strings[27])
					.append(Constants.appKey).append(strings[35]).toString(), -1);
			reconnect();
		} else if (1008 == errcode) {
			PushHelper.notifyError(context, new StringBuilder(strings[27])
					.append(Constants.appKey).append(strings[30]).toString(), -1);
		} else if (10001 == errcode) {
			PushHelper.notifyError(context, strings[29], -1);
		} else {
			Logger.i(strings[1], new StringBuilder(strings[26]).append(errcode)
					.toString());
		}
	}

	/**
	 * Nothing is stored or broadcast when the type is unchanged. The bundle flag is true only when
	 * the enum name equals strings[71].
	 */
	public static void setLoginType(Context context, cn.jiguang.c.b.a loginType) {
		Logger.dd(strings[1], strings[73]);
		if (loginType != ConfigStore.getLoginType(context)) {
			ConfigStore.setLoginType(context, loginType);
			Bundle bundle = new Bundle();
			bundle.putBoolean(strings[72], loginType.name().equals(strings[71]));
			PushHelper.sendAction(context, strings[74], bundle);
		} else {
			Logger.v(
					strings[1],
					new StringBuilder(strings[75]).append(
							loginType).toString());
		}
	}

	/**
	 * setData replaces any bundle already on msg, so the message carries only the call time; msg
	 * must have a target for sendToTarget to deliver it.
	 */
	public static void sendMessageWithTime(Message msg, long callTime) {
		Bundle msgData = new Bundle();
		msgData.putLong(strings[86], callTime);
		msg.setData(msgData);
		msg.sendToTarget();
	}

	public static boolean isReady() {
		return ConfigStore.isReady();
	}

	/**
	 * Sends one registration packet and waits for one reply. Returns true only if the reply
	 * parses, has command 0 and carries code 0; a nonzero code is passed to handleErrorCode.
	 */
	public static boolean register(Context context, long handle) {
		boolean result = false;
		byte[] data = new byte[128];
		String deviceId = ConnectionManager2.getInstance().getDeviceId();
		String appKey = ConnectionManager2.getInstance().getAppKey();
		String channelName = ConnectionManager2.getInstance().getChannel();
		String versionName = ConnectionManager2.getInstance().getVersionName();
		// The sequence is read before nextSequence is called below, so the packet carries the
		// value from before the advance.
		short version = ProtocolConfig.getInstance().getSequence();

		Logger.d(strings[1], new StringBuilder(strings[22]).append(deviceId).append(strings[18]).append(appKey).append(strings[23]).append(channelName)
						.append(strings[25]).append(versionName).append(strings[19]).append(version).toString());
		long uid = ConfigStore.getRid();
		int sid = Math.abs(new SecureRandom().nextInt());
		// AesCipher is initialised with sid before PacketEncoder.encode runs, and the same sid is
		// written into the header.
		AesCipher.init(sid);
		PacketWriter writer = new PacketWriter(20480);
		// A length placeholder of 0 goes at offset 0; writeU16At later overwrites it with the
		// final position. For example, a 60-byte packet gets 60 in its first two bytes.
		writer.writeU16(0);
		writer.writeU8(13);
		writer.writeU8(0);
		writer.writeU64(uid);
		writer.writeU32((long) sid);
		writer.writeU64(0L);
		writer.writeBytes(deviceId.getBytes());
		writer.writeBytes(appKey.getBytes());
		writer.writeBytes(channelName.getBytes());
		writer.writeU8(0);
		writer.writeBytes(versionName.getBytes());
		ProtocolConfig.getInstance().nextSequence();
		writer.writeU8(version);
		writer.writeU16At(writer.position(), 0);
		byte[] payload = PacketEncoder.encode(writer.toByteArray(), 0);
		if (payload == null) {
			return false;
		}
		// Only -991 from SendData aborts here; any other nonzero result still goes on to RecvPush.
		int errcode = Protocol.SendData(handle, payload, 0);
		if (errcode == -991) {
			return false;
		}
		// The reply must fit in the 128-byte data buffer.
		int revc = Protocol.RecvPush(handle, data, 30);
		if (revc > 0) {
			BaseResponse response = PacketParser.parse(data);
			if (response == null) {
				Logger.e(strings[1], strings[20]);
				return false;
			}
			Logger.d(strings[1], response.toString());
			// Command 0 is required before the cast to RegisterResponse; any other command returns
			// false.
			if (response.getCommand() != 0) {
				Logger.e(strings[1], strings[13]);
				return false;
			}
			RegisterResponse registerResponse = (RegisterResponse) response;
			errcode = registerResponse.code;
			ConfigStore.setRegisterCode(context, errcode);
			TrackerManager.getInstance().onRegisterResult(errcode);
			if (errcode == 0) {
				long juid = registerResponse.getJuid();
				String token = registerResponse.getToken();
				String alias = registerResponse.getAlias();
				String tag = registerResponse.getTag();
				Logger.ii(strings[1], new StringBuilder(strings[24]).append(juid).append(strings[17]).append(alias).append(strings[15])
								.append(tag).toString());
				Logger.v(strings[1], new StringBuilder(strings[14]).append(token).toString());
				// A missing alias or a zero juid is only logged; the registration is still saved
				// and the method returns true.
				if ((StringUtils.isEmpty(alias)) || (0L == juid)) {
					Logger.ee(strings[1], strings[11]);
				}
				PushHelper.saveTag(context, tag);
				ConfigStore.saveRegistration(juid, token, alias, tag, Constants.appKey);
				Constants.juid = juid;
				Constants.token = token;
				PushHelper.saveString(context, strings[21], strings[12], alias);
				result = true;
			} else {
				handleErrorCode(context, errcode, true);
			}
		} else {
			Logger.ee(strings[1], new StringBuilder(strings[16]).append(revc).toString());
		}
		return result;
	}

	/**
	 * With a null list, the saved last endpoint is tried first and then initConnection. With a
	 * list, its main endpoint is tried, then each backup endpoint, and then initConnection.
	 */
	public static synchronized boolean connect(ConnectionState state,
			long handle, ServerList serverList) {
		boolean result = false;
		int errcode = 0;
		String host = null;
		int port = 0;
		if (serverList == null) {
			host = ConfigStore.getLastHost();
			port = ConfigStore.getLastPort();
			// The saved host is tried only when it is non-null; this path does not check the port.
			if (host != null) {
				Logger.dd(strings[1], new StringBuilder(strings[82]).append(host).append(strings[4]).append(port).toString());
				errcode = initPush(state, handle, host, port);
				if (errcode == 0) {
					return true;
				}
			}
			errcode = initConnection(state, handle);
			if (errcode == 0) {
				result = true;
			}
		} else {
			host = serverList.getHost();
			port = serverList.getPort();
			Logger.dd(strings[1], new StringBuilder(strings[78]).append(host).append(strings[4]).append(port).toString());
			// A missing host or a port of 0 is treated as a failure (-1), so the backups are still
			// tried.
			if ((host == null) || (port == 0)) {
				errcode = -1;
				Logger.ww(strings[1], strings[81]);
			} else {
				errcode = initPush(state, handle, host, port);
			}
			if (errcode != 0) {
				// Backup hosts and ports are parallel lists paired by i: the host at index 1 uses
				// port index 1. getBackupPorts must have at least as many entries as there are
				// hosts.
				List<String> iplist = serverList.getBackupHosts();
				int i = 0;
				Iterator<String> iterator = iplist.iterator();
				while (iterator.hasNext()) {
					host = (String) iterator.next();
					port = ((Integer) serverList.getBackupPorts().get(i)).intValue();
					Logger.dd(strings[1], new StringBuilder(strings[77]).append(host).append(strings[4]).append(port).append(strings[80]).append(i).toString());
					errcode = initPush(state, handle, host, port);
					if (errcode == 0) {
						break;
					}
					i++;
				}
			}
			if (errcode == 0) {
				ConfigStore.setLastHost(host);
				ConfigStore.setLastPort(port);
				Logger.ii(strings[1], new StringBuilder(strings[6]).append(host).append(strings[4]).append(port).toString());
				result = true;
			} else {
				if (errcode != 0) {
					// initConnection saves the endpoint itself on success, so this branch only
					// sets the result.
					errcode = initConnection(state, handle);
				}
				if (errcode == 0) {
					result = true;
				} else {
					Logger.ww(strings[1], strings[79]);
				}
			}
		}
		return result;
	}

	/**
	 * Fills a 128-byte request. Bytes 0–1 are zero, the prefixed device id starts at offset 2, the
	 * operator code at 34, the masked id at 38, the app key at 42, strings[70] at 92, and zero at
	 * 102. The caller passes the juid as handle.
	 */
	private static byte[] buildHeader(Context context, String appKey,
			long handle) {
		String imei = PushHelper.getDeviceId(context);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(strings[69]);
		String imsi;
		try {
			// If getNetworkOperator throws, the operator code falls back to an empty string.
			imsi = tm.getNetworkOperator();
		} catch (Exception e) {
			e.printStackTrace();
			imsi = "";
		}
		imei = ProtocolConfig.getInstance().getDevicePrefix() + imei;
		int imsilen = 0;
		try {
			// A non-numeric or empty operator string leaves 0; for example, "46000" becomes 46000.
			imsilen = Integer.valueOf(imsi).intValue();
		} catch (Exception localException) {
		}
		byte[] buf = new byte[128];
		System.arraycopy(new byte[2], 0, buf, 0, 2);
		ByteWriter.writeString(buf, imei, 2);
		ByteWriter.writeInt(buf, imsilen, 34);
		// The mask keeps the low 31 bits, so the value is never negative; for example, 0x180000005
		// becomes 5. Converting to a string and parsing it back gives the same int.
		int neir = (int) (0x7FFFFFFF & handle);
		String m_idd2 = neir + "";
		int sslsi = Integer.parseInt(m_idd2);
		ByteWriter.writeInt(buf, sslsi, 38);
		// Keys longer than 50 characters are cut to 49; a key of exactly 50 characters is kept
		// whole.
		ByteWriter.writeString(buf, appKey.length() > 50 ? appKey.substring(0, 49) : appKey, 42);
		ByteWriter.writeString(buf, strings[70], 92);
		ByteWriter.writeInt(buf, 0, 102);
		return buf;
	}

	/**
	 * Sends one login packet. Returns 0 on success, the server code for most rejections, or -1 for
	 * an unparsable reply or code 10000; otherwise it returns the transport code. The elapsed time
	 * and a retry flag are reported through ReportSender.
	 */
	public static int reportAppInfo(Context context, long handle) {
		int errcode = -1;
		byte[] data = new byte[128];
		long curSSID = ConfigStore.getJuid();
		String brand = StringUtils.normalize(ConfigStore.getBrand());
		String networkType = ConfigStore.getNetworkType();
		int jpushv = 0;
		int janalyticsv = 0;
		int jshv = 0;
		Dispatcher dispatcher = Dispatcher.getInstance();
		// An SDK with no recorded version leaves its version number at 0 in the packet.
		String jpushName = dispatcher.getSdkVersion(SdkType.JPUSH.name(), "");
		if (!TextUtils.isEmpty(jpushName)) {
			jpushv = PushHelper.parseVersion(jpushName);
		}
		dispatcher = Dispatcher.getInstance();
		String janalyticsName = dispatcher.getSdkVersion(SdkType.JANALYTICS.name(), "");
		if (!TextUtils.isEmpty(janalyticsName)) {
			janalyticsv = PushHelper.parseVersion(janalyticsName);
		}
		dispatcher = Dispatcher.getInstance();
		String jshName = dispatcher.getSdkVersion(SdkType.JSHARE.name(), "");
		if (!TextUtils.isEmpty(jshName)) {
			jshv = PushHelper.parseVersion(jshName);
		}
		byte batteryLevel = ConnectionManager2.getInstance().getBatteryLevel(context);
		Logger.ii(strings[1], new StringBuilder(strings[48]).append(curSSID).append(strings[51]).append(networkType).append(strings[57])
						.append(jpushv).append(strings[41]).append(janalyticsv).append(strings[52]).append(jshv).append(strings[53]).append(batteryLevel).toString());
		long startTime = System.currentTimeMillis();
		// The sequence comes from nextSequence's return value here, unlike register, which reads
		// getSequence first.
		short version = ProtocolConfig.getInstance().nextSequence();
		Logger.d(strings[1], new StringBuilder(strings[50]).append(curSSID).append(strings[49]).append(version).toString());
		long uid = ConfigStore.getRid();
		long lppv = jpushv;
		long lajv = janalyticsv;
		long ljsv = jshv;
		PacketWriter writer = new PacketWriter(20480);
		writer.writeU16(0);
		writer.writeU8(16);
		writer.writeU8(1);
		writer.writeU64(uid);
		writer.writeU32(0L);
		writer.writeU64(curSSID);
		writer.writeU8(97);
		writer.writeU8(0);
		writer.writeU16(0);
		writer.writeBytes(brand.getBytes());
		writer.writeU32(lppv);
		writer.writeU32(lajv);
		writer.writeU32(ljsv);
		writer.writeBytes(networkType.getBytes());
		writer.writeU8(0);
		writer.writeU8(version);
		writer.writeU8(batteryLevel);
		// This patches the length at offset 0 in the same way as register.
		writer.writeU16At(writer.position(), 0);
		byte[] payload = PacketEncoder.encode(writer.toByteArray(), 1);
		if ((payload != null) && (payload.length > 0)) {
			errcode = Protocol.LogPush(handle, data, payload, 0);
			boolean needRetry = false;
			long endTime = System.currentTimeMillis();
			// Both 0 and 9999 from LogPush count as a received reply to parse.
			if ((errcode == 0) || (errcode == 9999)) {
				BaseResponse basePacket = PacketParser.parse(data);
				HeartbeatResponse response = null;
				if ((basePacket instanceof HeartbeatResponse)) {
					response = (HeartbeatResponse) basePacket;
				}
				// A missing or non-heartbeat reply is reported with retry flag 1 and returns -1 at
				// once, skipping the report at the end.
				if (response == null) {
					Logger.ww(strings[1], new StringBuilder(
							strings[55]).append(errcode).append(
							strings[56]).toString());
					ReportSender.report(context, errcode, endTime
							- startTime, 1);
					return -1;
				}
				Logger.d(strings[1], response.toString());
				errcode = response.code;
				TrackerManager.getInstance().onLoginResult(errcode);
				if (errcode == 0) {
					int sid = response.getSid();
					
					// The interval is multiplied by 1000 before storing; for example, 270 becomes
					// 270000.
					long heartbeatTime = response.getHeartbeatInterval() * 1000L;
					ConfigStore.setSid(sid);
					ConfigStore.setHeartbeatInterval(heartbeatTime);
					Logger.ii(strings[1], new StringBuilder(strings[43]).append(sid).append(strings[38])
									.append(heartbeatTime).toString());
					
					Logger.dd(strings[1], strings[42]);
					try {
						Bundle data2 = new Bundle();
						JSONObject o = new JSONObject();
						// The broadcast JSON carries the stored interval and the current time
						// under the keys strings[44] and strings[40].
						o.put(strings[44], heartbeatTime);
						o.put(strings[40], System.currentTimeMillis());
						data2.putString(strings[54], o.toString());
						PushHelper.sendAction(context, strings[47], data2);
					} catch (JSONException e) {
						Logger.w(strings[1],
								new StringBuilder(strings[45]).append(e.getMessage()).toString());
					}
				} else if (errcode == 10000) {
					Logger.ww(strings[1], new StringBuilder(strings[46]).append(errcode).toString());
					needRetry = true;
					errcode = -1;
				} else {
					Logger.ww(strings[1], new StringBuilder(strings[39]).append(ErrorCodes.getMessage(errcode)).toString());
				}
			} else {
				// Any other LogPush result skips parsing and is reported with the retry flag set.
				needRetry = true;
				Logger.ww(strings[1], new StringBuilder(strings[55]).append(errcode).toString());
			}
			ReportSender.report(context, errcode, endTime - startTime, needRetry ? 1 : 0);
		}
		return errcode;
	}

	/**
	 * join waits at most 3000 ms, and getAddress is then read whether or not the thread has
	 * finished. If the wait is interrupted, the method returns null.
	 */
	private static InetAddress resolveHost(String host) {
		AddressResolverThread serverResolver = new AddressResolverThread(host);
		InetAddress ip = null;
		try {
			serverResolver.start();
			serverResolver.join(3000L);
			ip = serverResolver.getAddress();
		} catch (InterruptedException e) {
			Logger.e(strings[1], strings[76]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ip;
	}

	public static void disconnect() {
		Logger.d(strings[1], strings[83]);
		ConfigStore.onDisconnect();
	}

	/**
	 * handleErrorCode is the only caller in this class, for codes 1005, 1006 and 1009.
	 */
	private static void reconnect() {
		Logger.d(strings[1], strings[58]);
		ConfigStore.onReconnect();
	}
}
