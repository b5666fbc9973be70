/*
 * Wraps a native card-reader library, loaded when the class initializes, behind many private
 * native methods and public wrappers. Most wrappers forward their arguments, some fixing a block,
 * mode or length, while others chain several native steps, add or strip frame headers, or turn a
 * negative status into an Exception whose text comes from GetErrMessage. Three fields carry state
 * between calls: appPath, set by the constructor, tells hc_ID_Read where to write photo files;
 * prototype, set by rf_select_protocal, chooses the branch in CpuCardReset; bsend, set by
 * CpuCardReset and flipped by CpuCardSendCmd, fills a header byte of SAM commands. So
 * rf_select_protocal must come before CpuCardReset, and a SAM reset before its commands.
 * GetUsbReader, both OpenReader overloads and hc_exit return fixed values in this class.
 */
package com.fendaVel;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import java.io.FileDescriptor;

/**
 * The short-returning wrappers report failure as a negative status. The four String readers
 * (hc_ID_Read, hcReadBankCardNo, hcReadSSCardInfo, read_magnetic_card) throw an Exception carrying
 * the GetErrMessage text instead.
 */
public class Reader {

	static {
		// This runs once, when the class initializes and before any native method can be bound. If
		// the library cannot be loaded, an UnsatisfiedLinkError is thrown and no Reader can be
		// created.
		System.loadLibrary("HC_ICRF");
	}

	/**
	 * The context must be non-null, because its application context is dereferenced at once.
	 */
	public Reader(Context context) {
		mContext = context;
		// The path is resolved once and kept. hc_ID_Read later writes id.wlt and id.bmp under this
		// directory.
		appPath = mContext.getApplicationContext().getFilesDir()
				.getAbsolutePath();
	}

	/**
	 * These are final fields with constant initializers, so they count as constant expressions and
	 * can serve as case labels in GetErrMessage. Codes with no named constant appear there as
	 * literals.
	 */
	protected final short HC_ERROR_INIT = -1;// 初始化通信端口失败
	protected final short HC_ERROR_NODEVICE = -5;// 没有发现读写器
	protected final short HC_ERROR_NOTEXIST = -6;// 设备未连接
	protected final short HC_ERROR_COMMUNICATE = -8;// 通讯发生错误
	protected final short HC_ERROR_DATAFORMAT = -9;// 通讯数据格式错误
	protected final short HC_ERROR_PARAM = -10;// 参数错误
	protected final short HC_ERROR_TIMEOUT = -14;// 操作超时
	protected final short HC_ERROR_SYSTEM = -40;// 系统操作出错
	protected final short HC_ERROR_NOPERMISS = -44;// 设备没有权限

	private String TAG = Reader.class.getSimpleName();
	private String appPath;
	/**
	 * This selects byte 1 of each SAM command frame in CpuCardSendCmd. CpuCardReset sets it to
	 * true for the SAM path, and each successful SAM exchange inverts it.
	 */
	private boolean bsend = false;
	/**
	 * Defaults to 0 and changes only when rf_select_protocal succeeds. CpuCardReset handles the
	 * values 0, 1 and 2 and answers -10 for any other value.
	 */
	protected int prototype = 0;
	private Context mContext;

	private native short Build_EM_Card_c(byte[] KeyBuffer);// 生成模拟卡数据

	private native short Close_Mod_c();// U口关闭数据库模块。

	private native short E5557_Aor_c(byte[] data);// 读取 e5557 数据卡的AOR配置

	private native short E5557_Direct_Read_c(short page, short blocks,
			short length, byte[] key, byte[] data);// 直接读0页0块

	private native short E5557_Read_Free_c(short pwdMode, byte[] password);// E5557
																			// 读卡
	// 密码的数据模式，0 为标准模式密码（BCD放式）。1 可以写任意二进制数据 需要8 个字节。需要修改标签的tmod 值为1时，密码数据用此方式(ASCLL放式)。
	private native short E5557_Reset_Card_c();// E5557 数据卡复位。返回卡DATA2 Block 问答信号长度。

	private native short E5557_Select_Page_c(short page);// 选择操作数据卡的页

	private native short E5557_Set_Datarate_c(short DD);// 设置操作数据卡时的数据率

	private native short E5557_Write_Free_c(short blocks, short pwdMode,
			short length, byte[] data);// E5557 / ATA5567
										// 擦写卡（不含密码）

	private native short E5557_Write_Pwd_c(short blocks, short length,
			short pwdMode, byte[] password, byte[] data);// E5557 含密码擦写卡

	private native short Open_Mod_c();// U口打开模块。

	private native short Read_EM_Card_c(byte[] data);// 快速读模拟卡ID卡 ，只适用于100ms以内

	private native short Reset_EM_Card_c();// 快速复位模拟卡ID 卡。返回卡DATA2 Block 问答信号长度。只适用于100ms以内

	private native short cesc_102_c(short block, short length, byte[] data);// 除 1604、102
																			// 的电子钱包值（电子钱包）

	private native short cesc_1604_c(short block, short length, byte[] data);

	private native short chk_102_c();// 从工作卡座弹出并检测102 卡，如果有，将卡移动到天线位置，按ATR 面关闭时区。

	private native short chk_153_c();// 从工作卡座弹出并检测 AT88SC153 卡，发位序复位命令，如果有，将卡移动到天线位置，按位或关闭时区。

	private native short chk_1604_c();

	private native short chk_1608_c();// 检测卡槽里是否有存储卡（c1608，c102，c153，c1604）

	private native short chk_4428_c();// 检测卡槽里是否是4428卡（8 比特卡）

	private native short chk_4442_c();// 检测卡槽里是否是 4442卡（8 比特卡）

	private native short chk_ssf1101_c();// 检测 ssf1101 类型卡，搜索全 64 位卡号

	private native short clrpr_102_c(short block); // 清除 102 块的密码使用次数

	private native short clrpr_1604_c(short block);

	private native short clrrd_102_c(short block);

	private native short clrrd_1604_c(short block);

	private native short csc_102_c(short block, byte[] data);// 除 1604、1265
															// 标准卡片CSC命令（存储型密码）

	private native short csc_153_c(short block, short length, short swr, byte[] data);

	private native short csc_1604_c(short block, short password, byte[] data);

	private native short csc_1608_c(short block, short mode, short length,
			byte[] data);

	private native short csc_4428_c(short block, byte[] data);

	private native short csc_4442_c(short block, byte[] data);

	private native short dv_beep_c(short time); // 控制蜂鸣器鸣响

	private native short eral_ssf1101_c(); // 擦除 ssf1101 类型卡

	private native short fakefus_102_c(short mode); // 除1604、102
													// 读卡器小灯的点亮和关闭

	private native short fakefus_1604_c(short mode);

	private native short get_status_c(); // 设备联机状态查询

	// ======================磁条卡函数=========================================
	private native short hcReadBankCardNo_c(byte[] BankCardNO); // 读取银行卡卡号

	private native short hcReadSSCardInfo_c(byte[] name, byte[] sex,
			byte[] nation, byte[] birthday, byte[] cardID, byte[] stopDate); // 读取社保卡
	// ======================指纹相关函数=========================================
	private native int hc_ID_GetFingerprint_c(byte[] FingerprintBuffer); // 获取身份证指纹信息

	// ======================第二代身份证相关函数=========================================
	private native short hc_ID_GetPhoto_Bmp_c(String wltpath, String bmppath); // 获取身份证图片信息

	/**
	 * The hc_ID_Get*_c getters are called only from hc_ID_Read, and only after hc_ID_Read_c and
	 * the photo conversion have both succeeded.
	 */
	private native String hc_ID_GetName_c(); // 获取姓名

	private native String hc_ID_GetSex_c();// 获取性别

	private native String hc_ID_GetNation_c();// 获取民族

	private native String hc_ID_GetBirthday_c();// 获取出生日期

	private native String hc_ID_GetAddress_c();// 获取地址

	private native String hc_ID_GetNumber_c();// 获取编号

	private native String hc_ID_GetDepartment_c();// 获取签发审批

	private native String hc_ID_GetExpiryDate_c();// 获取到期日期

	private native short hc_ID_ClearInfo_c();// 清除缓存

	private native short hc_ID_Read_c();// 放上卡之后要调用这个函数才可以获取以上信息

	private native short hc_exit_c();

	private native short hc_init_c(short ttyPort, long ttyBaudrate);

	private native short lcd_backlight_c(byte mode); // 液晶背光

	private native short lcd_clear_c(); // 清屏

	private native short lcd_display_c(byte x, byte y, String text); // 显示小字

	private native short lcd_display_zk_c(byte line, byte offset, byte mode,
			String text); // 显示大字

	private native short prd_4442_c(short block, byte[] data);// 除1604、102
																// 标准卡读取（标准模式）

	private native short psnl_102_c(); // 清除有密码操作的权限（102）

	private native short psnl_153_c(); // 清除有密码操作的权限（153）

	private native short psnl_1604_c();

	private native short psnl_1608_c(); // 清除有密码操作的权限（1608）

	private native short pwr_4428_c(short block, short password, byte[] data);// 4428存储型写密码（1次对1块）

	private native short pwr_4442_c(short block, short password, byte[] data); // 4442存储型写密码（1次对1块）

	private native short rac_153_c(short block, short length, byte[] data);

	private native short rac_1608_c(short block, short length, byte[] data);

	private native short rautht_153_c(short block, byte[] data);

	private native short rdcr_153_c(short block, byte[] data);

	private native short rdwpb_4428_c(short block, short length, byte[] data); // 4428读（连续）存储型密码状态

	private native short read_magnetic_card_c(byte mode, byte[] data1,
			byte[] data2, byte[] data3);// 磁条卡数据读取

	private native short resc_102_c(short block, short length, byte[] data);

	private native short resc_1604_c(short block, short length, byte[] data);

	private native short resct_102_c(short swr);

	private native short resct_1604_c(short block);

	private native short reset_153_c(short param, byte[] data);// slt 卡找到则关闭时区

	private native short reset_1608_c(byte slt, byte[] param);// slt
																// 卡找到则关闭时区

	private native short rf_anticoll2_c(byte length, byte[] data);// 防冲撞函数

	/**
	 * rf_anticoll_c and rf_select_c are reached through rf_card and the single-step wrappers.
	 * rf_anticoll2_c and rf_select2_c are called only by rf_card_7uid.
	 */
	private native short rf_anticoll_c(byte length, byte[] data);// 防冲撞函数

	private native short rf_attrib_c(byte[] param, byte driveSpeed,
			byte receiveSpeed, byte frameSize);// rf卡leve3级中APTRIB

	private native short rf_authentication_2_c(byte type, byte sector,
			byte password);// 秘钥认证

	private native short rf_authentication_c(byte type, byte sector);// 秘钥认证

	private native short rf_authentication_key_c(byte type, byte slt, byte[] key);// 秘钥认证

	private native short rf_card_7uid_c(byte mode, byte[] param);// 7字节UID

	private native short rf_card_c(byte mode, byte[] param);// 激活卡片

	private native short rf_decrement_c(byte block, long value);// rf减值

	private native short rf_halt_c();// rf关天线

	private native short rf_haltb_c(byte[] param);// rf关RFID的B卡天线

	private native short rf_increment_c(byte block, long value);// rf加值

	private native short rf_initval_c(byte block, long value);// rf初始化值

	private native short rf_load_key_c(byte mode, byte type, byte[] key);// 秘钥加载

	private native short rf_pro_halt_c();// rf3级断开请求

	private native short rf_pro_reset_c(byte[] param);// rf3级卡复位卡

	/**
	 * Called only by CpuCardSendCmd. That method prepends a 4-byte header to the command and
	 * removes 4 bytes from the front of the response.
	 */
	private native short rf_pro_trn_c(int length, byte[] data, byte[] param);// rf3级数据交换

	private native short rf_read_c(byte block, byte[] data);// rf卡的读函数

	private native long rf_readval_c(byte block);// rf读值

	private native short rf_request_b_c(byte slt, byte AFI, byte[] param);// rfid检测卡请求

	private native short rf_request_c(byte mode);// rf卡操作请求

	private native short rf_reset_c(short rfHz);// rf复位卡

	private native short rf_select2_c(byte[] sak);

	private native short rf_select_c(byte[] sak);// rf选卡

	private native short rf_select_protocal_c(byte mode);// rf选则卡协议

	private native short rf_slotmarker_c(byte num, byte[] param);

	private native short rf_write_c(byte block, byte[] sak);// rf卡的写函数

	private native short rsc_102_c(short block, byte[] data);// 除 1604、1265
															// 标准卡片RSC命令（存储型密码验证）

	private native short rsc_153_c(short block, short length, short mode,
			byte[] data);

	private native short rsc_1604_c(short block, short length, byte[] data);

	private native short rsc_1608_c(short block, short length, short swr,
			byte[] data);

	private native short rsc_4428_c(short block, byte[] data);

	private native short rsc_4442_c(short block, byte[] data);

	private native short rsct_102_c(); // 相当于resc命令和csc命令

	private native short rsct_153_c(short block, short length, short password,
			byte[] data);

	private native short rsct_1604_c(short block);

	private native short rsct_1608_c(short block, short length);

	private native short rsct_4428_c();

	private native short rsct_4442_c();

	private native short sam_slt_power_down_c(byte slt); // SAM 卡下电

	/**
	 * Called only by CpuCardSendCmd, which prepends a 3-byte header to the command, removes 3
	 * bytes from the response, and passes the reader's slot number as source minus 1.
	 */
	private native short sam_slt_protocol_c(byte slt, int textLen,
			byte[] plaintext, byte[] ciphertex);

	private native short sam_slt_reset_c(byte slt, byte[] param);// SAM 卡复位

	private native short ser_102_c(short block, short length, short swr); // ser命令只用于
																			// 102卡

	private native short ser_1604_c(short block, short length, short swr);

	private native short set_card_baud_c(byte block, byte baud); // 只用于 7816标准的102
																// 卡

	private native short srd_102_c(short block, short length, short swr,
			byte[] data);// 除 1604、1265标准卡片读函数

	private native short srd_153_c(short block, short length, short swr,
			byte[] data);

	private native short srd_1604_c(short block, short length, short swr,
			byte[] data);

	private native short srd_1608_c(short block, short length, short swr,
			byte[] data);

	private native short srd_24c_c(int block, int length, short swr, byte[] data);// C24c*
																					// AT24c*
																					// 24LC系列

	private native short srd_4428_c(short block, short length, byte[] data);// 4*28读标准卡函数（标准模式3）

	private native short srd_4442_c(short block, short length, byte[] data);// 4*42读标准卡函数（标准模式1、2）

	private native short srd_eeprom_c(short block, short length, byte[] data);

	private native short srd_snr_c(short mode, byte[] data); // 读取RAM中序列号

	private native short srd_ssf1101_c(short block, short passwordMode,
			long password, byte[] data);

	private native short srd_ver_c(short mode, byte[] data); // 读取RAM中固件版本号

	private native short srdconfig_153_c(short block, short length, byte[] data);

	private native short srdconfig_1608_c(short block, short length, byte[] data);

	private native short srfus_153_c();// 读配置位

	private native short srfus_1608_c(short block, byte[] data);// 读配置位

	private native short swfus_153_c(byte mode); // 读卡器小灯的点亮和关闭

	private native short swr_102_c(short block, short length, short swr,
			byte[] data);

	private native short swr_153_c(short block, short length, short swr,
			byte[] data);// 除1604、1265写函数

	private native short swr_1604_c(short block, short length, short swr,
			byte[] data);

	private native short swr_1608_c(short block, short length, short swr,
			byte[] data);

	private native short swr_24c_c(int block, int length, short swr, byte[] data);// C24c*
																					// AT24c*
																					// 24LC系列

	private native short swr_4428_c(short block, short length, byte[] data);// 除1604、
																			// 1265写函数

	private native short swr_4442_c(short block, short length, byte[] data);

	private native short swr_eeprom_c(short block, short length, byte[] data);// （1604）

	private native short swr_ssf1101_c(short block, short mode, long password,
			byte[] data);

	private native short swrconfig_153_c(short block, short length, byte[] data);

	private native short swrconfig_1608_c(short block, short length, byte[] data);

	private native short uhf_TAG_BW_Set_c(byte data);// 设置模块读写标签时链路的频带宽度

	private native short uhf_TAG_Channel_Get_c();// 获得模块工作频道

	private native short uhf_TAG_Channel_Set_c(byte data);// 设置模块工作频道頻带

	private native short uhf_TAG_HFSS_Set_c(byte data);// 设置模块跳频运行模式

	private native short uhf_TAG_Inventory_c(byte[] data);// 标签读取

	private native short uhf_TAG_Kill_c(byte[] data);

	private native short uhf_TAG_Lock_Set_c(byte[] data1, byte[] data2);

	private native short uhf_TAG_Modem_Get_c(byte[] data);// 获取模块功能模式参数设置

	private native short uhf_TAG_Modem_Set_c(byte[] data);// 设置模块功能模式参数

	private native short uhf_TAG_PaPower_Get_c();// 读取模块发射块功率，只适用于集成发射头

	private native short uhf_TAG_PaPower_Set_c(short data);// 调整 模块发射块功率，只适用于集成发射头

	private native short uhf_TAG_Read_c(byte[] data1, byte block, short offset,
			short length, byte[] data2);// 标签读取

	private native short uhf_TAG_Region_Set_c(byte data);// 设置模块工作频带

	private native short uhf_TAG_Select_Mode_c(byte data);// 设置模块的Select模式

	private native short uhf_TAG_Select_c(byte[] data);// 设置标签和发送选择指令

	private native short uhf_TAG_Write_c(byte[] data1, byte block, short offset,
			short length, byte[] data2, byte[] FlashData);// 标签写入

	private native short wac_153_c(short block, short length, byte[] data);

	private native short wac_1608_c(short block, short length, byte[] data);

	private native short wdcr_153_c(short block, byte[] data);

	private native short wesc_102_c(short block, short length, byte[] data);

	private native short wesc_1604_c(short block, short length, byte[] data);

	private native short wrwpb_4428_c(short block, short length, byte[] data);// 写（连续）存储型密码状态

	private native short wsc_102_c(short block, byte[] data);

	private native short wsc_153_c(short block, short length, short swr,
			byte[] data);

	private native short wsc_1604_c(short block, short length, byte[] data);

	private native short wsc_1608_c(short block, short mode, short length,
			byte[] data);

	private native short wsc_4428_c(short block, byte[] data);

	private native short wsc_4442_c(short block, byte[] data);

	protected native FileDescriptor openSerialPort(String port, int baudRate,
			int flags);// 打开串口并关联到某个文件描述符

	protected native short closeSerialPort(); // 关闭串口

	protected native short dv_set_c(short baudRate); // 设备串口比特率设定

	/**
	 * Compares the status code against each case label and returns the matching Chinese text. Any
	 * code without a case, including 0 and every positive value, keeps the default text "未知错误."
	 * For example, -43 gives the photo-read failure text, -10 matches HC_ERROR_PARAM and gives
	 * "参数错误.", and 5 gives the unknown-error text.
	 */
	public String GetErrMessage(short iRet) {
		String strMessage = "未知错误.";
		switch (iRet) {
		default:
			break;
		case HC_ERROR_INIT:
			strMessage = "初始化通信端口失败.";
			break;
		case HC_ERROR_NODEVICE:
			strMessage = "没有发现读写器.";
			break;
		case HC_ERROR_NOTEXIST:
			strMessage = "设备未连接.";
			break;
		case HC_ERROR_COMMUNICATE:
			strMessage = "通讯发生错误.";
			break;
		case HC_ERROR_DATAFORMAT:
			strMessage = "通讯数据格式错误.";
			break;
		case HC_ERROR_PARAM:
			strMessage = "参数错误.";
			break;
		case HC_ERROR_TIMEOUT:
			strMessage = "操作超时.";
			break;
		case HC_ERROR_NOPERMISS:
			strMessage = "设备没有权限.";
			break;
		case -43:
			strMessage = "获取身份证图片信息失败.";
			break;
		case HC_ERROR_SYSTEM:
			strMessage = "系统操作出错.";
			break;
		case -39:
			strMessage = "读卡器命令不支持.";
			break;
		case -38:
			strMessage = "CPU卡APDU失败.";
			break;
		case -37:
			strMessage = "磁条卡数据错误.";
			break;
		case -36:
			strMessage = "值操作失败.";
			break;
		case -35:
			strMessage = "减值错误.";
			break;
		case -34:
			strMessage = "增值错误.";
			break;
		case -33:
			strMessage = "transfer错误.";
			break;
		case -32:
			strMessage = "restore错误.";
			break;
		case -31:
			strMessage = "值溢出错误.";
			break;
		case -30:
			strMessage = "非值存储区域.";
			break;
		case -29:
			strMessage = "认证错误.";
			break;
		case -28:
			strMessage = "选卡失败.";
			break;
		case -27:
			strMessage = "防冲突失败.";
			break;
		case -26:
			strMessage = "请求失败.";
			break;
		case -25:
			strMessage = "读卡器未知错误.";
			break;
		case -24:
			strMessage = "获取读卡器密码错误.";
			break;
		case -23:
			strMessage = "装载密码出错.";
			break;
		case -22:
			strMessage = "非法卡.";
			break;
		case -21:
			strMessage = "未检测到卡片.";
			break;
		case -20:
			strMessage = "卡座有卡未上电.";
			break;
		case -19:
			strMessage = "卡片类型错误.";
			break;
		case -18:
			strMessage = "不支持的卡座编号.";
			break;
		case -17:
			strMessage = "BCC校验和错误.";
			break;
		case -16:
			strMessage = "读(卡片)错误.";
			break;
		case -15:
			strMessage = "写(卡片)错误.";
			break;
		case -11:
			strMessage = "数据长度错误.";
			break;
		case -13:
			strMessage = "缓冲区溢出.";
			break;
		case -12:
			strMessage = "地址越界.";
			break;
		case -42:
			strMessage = "加载动态库失败.";
			break;
		case -41:
			strMessage = "密码错误.";
			break;
		case -7:
			strMessage = "无效的句柄.";
			break;
		case -4:
			strMessage = "不支持的串口波特率.";
			break;
		case -3:
			strMessage = "串口被占用.";
			break;
		case -2:
			strMessage = "关闭通信端口失败.";
			break;
		}

		return strMessage;
	}

	/**
	 * Widens a signed byte into the range 0 to 255 by adding 256 to negative values. For example,
	 * a byte holding -16 returns 240 and a byte holding 100 returns 100.
	 */
	protected int toUnsigned(byte b) {
		return b < 0 ? b + 256 : b;
	}

	/**
	 * Always returns null in this class.
	 */
	public UsbDevice GetUsbReader() {
		UsbDevice iRet = null;
		return iRet;
	}

	/**
	 * Always returns -1 in this class, which GetErrMessage reports as the HC_ERROR_INIT text.
	 */
	public short OpenReader(UsbDevice mDevice) {
		// 具体的实现由子类实现
		return -1;
	}

	/**
	 * Always returns -1 here as well, without touching the serial port.
	 */
	public short OpenReader(String ttyPort, int ttyBaudrate) {
		return -1;
	}

	/**
	 * Returns 0 without calling hc_exit_c.
	 */
	public short hc_exit() {
		return 0;
	}

	public String bytesToHexString(byte[] src, int index, int count) {
		return Utils.bytesToHexString(src, index, count);
	}

	public byte[] hexStringToBytes(String hexString) {
		return Utils.hexStringToBytes(hexString);
	}

	public short hc_GetSAMID(byte[] pSAMID) {
		return hc_GetSAMID_c(pSAMID);
	}

	private native short hc_GetSAMID_c(byte[] pSAMID);

	/**
	 * Reads the card first, converts the photo into two files under appPath, and then gathers
	 * eight trimmed text fields joined by '|'. The order is name, sex, nation, number, birthday,
	 * address, department and expiry date, so the number comes before the birthday. A successful
	 * result therefore has seven separators. Every exception is caught, its stack trace printed,
	 * and a new plain Exception is thrown with only the message, so the original type and cause
	 * are lost.
	 */
	public String hc_ID_Read() throws Exception {
		try {
			String strPHP = "";

			short iRet = hc_ID_Read_c();
			if (iRet < 0) {
				throw new Exception(GetErrMessage(iRet));
			}
			String filePath1, filePath2;
			// 照片文件保存在应用的私有文件目录下
			filePath1 = appPath + "/id.wlt";
			filePath2 = appPath + "/id.bmp";
			// A failed conversion throws here, before any text field is read, so the caller gets
			// either all fields or none.
			iRet = hc_ID_GetPhoto_Bmp_c(filePath1, filePath2);
			if (iRet < 0) {
				throw new Exception(GetErrMessage(iRet));
			}

			strPHP = hc_ID_GetName_c().trim() + "|";
			strPHP += hc_ID_GetSex_c().trim() + "|";
			strPHP += hc_ID_GetNation_c().trim() + "|";
			strPHP += hc_ID_GetNumber_c().trim() + "|";
			strPHP += hc_ID_GetBirthday_c().trim() + "|";
			strPHP += hc_ID_GetAddress_c().trim() + "|";
			strPHP += hc_ID_GetDepartment_c().trim() + "|";
			strPHP += hc_ID_GetExpiryDate_c().trim();

			return strPHP;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * The native result is used as the byte count of the number, so it must lie between 0 and 64,
	 * the buffer size. The bytes are decoded with the platform default charset, and a result of 0
	 * yields an empty string.
	 */
	public String hcReadBankCardNo() throws Exception {
		byte[] ucEmony = new byte[64];
		short iRet = hcReadBankCardNo_c(ucEmony);
		if (iRet < 0) {
			throw new Exception(GetErrMessage(iRet));
		}
		return new String(ucEmony, 0, iRet);
	}

	/**
	 * Reads six fields into separate 32-byte buffers and joins them with '|' in the order name,
	 * sex, nation, birthday, card number and end date. If the GB2312 charset is unavailable, the
	 * UnsupportedEncodingException is caught and rethrown as a plain Exception.
	 */
	public String hcReadSSCardInfo() throws Exception {
		try {
			String strPHP = "";
			byte[] name = new byte[32];
			byte[] sex = new byte[32];
			byte[] nation = new byte[32];
			byte[] birthday = new byte[32];
			byte[] cardID = new byte[32];
			byte[] stopDate = new byte[32];

			short iRet = hcReadSSCardInfo_c(name, sex, nation, birthday,
					cardID, stopDate);
			if (iRet < 0) {
				throw new Exception(GetErrMessage(iRet));
			}

			// Name, sex, nation and birthday are decoded as GB2312, while card number and end date
			// use the platform default charset; trim removes the zero padding of the 32-byte
			// buffers.
			strPHP = new String(name, "GB2312").trim() + "|";
			strPHP += new String(sex, "GB2312").trim() + "|";
			strPHP += new String(nation, "GB2312").trim() + "|";
			strPHP += new String(birthday, "GB2312").trim() + "|";
			strPHP += new String(cardID).trim() + "|";
			strPHP += new String(stopDate).trim();

			return strPHP;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * The mode is passed through unchanged. The three buffers of 81, 41 and 108 bytes are decoded
	 * whole with the default charset, and the native result is used only as a failure check. Trim
	 * drops the zero padding, because String.trim removes all characters up to and including
	 * space. An empty buffer leaves an empty field, so the result always has two separators.
	 */
	public String read_magnetic_card(byte mode) throws Exception {
		try {
			String strPHP = "";
			byte[] data1 = new byte[81];
			byte[] data2 = new byte[41];
			byte[] data3 = new byte[108];
			short iRet = read_magnetic_card_c(mode, data1, data2, data3);
			if (iRet < 0) {
				throw new Exception(GetErrMessage(iRet));
			}
			strPHP = new String(data1).trim() + "|";
			strPHP += new String(data2).trim() + "|";
			strPHP += new String(data3).trim();

			return strPHP;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Runs request, anticollision and select in that order, stopping at the first negative status
	 * and returning it. On success the four UID bytes are copied into uid, which must hold at
	 * least four bytes, and the method returns 4. On failure uid is left untouched.
	 */
	public short rf_card(byte mode, byte[] uid) {
		short iRet = rf_request_c(mode);
		if (iRet < 0) {
			return iRet;
		}
		byte[] buf = new byte[4];
		iRet = rf_anticoll_c((byte) 0, buf);
		if (iRet < 0) {
			return iRet;
		}
		iRet = rf_select_c(buf);
		if (iRet < 0) {
			return iRet;
		}
		System.arraycopy(buf, 0, uid, 0, 4);
		return 4;
	}

	/**
	 * Runs the first level through rf_card, then a second anticollision and select into buf2. The
	 * first byte of buf1 is dropped: with buf1 = {a0,a1,a2,a3} and buf2 = {b0,b1,b2,b3}, uid
	 * becomes {a1,a2,a3,b0,b1,b2,b3} and the method returns 7. uid needs at least seven bytes.
	 */
	public short rf_card_7uid(byte mode, byte[] uid) {
		short iRet;
		byte[] buf1 = new byte[4];
		byte[] buf2 = new byte[4];
		iRet = rf_card(mode, buf1);
		if (iRet < 0) {
			return iRet;
		}
		iRet = rf_anticoll2_c((byte) 0, buf2);
		if (iRet < 0) {
			return iRet;
		}
		iRet = rf_select2_c(buf2);
		if (iRet < 0) {
			return iRet;
		}
		System.arraycopy(buf1, 1, uid, 0, 3);
		System.arraycopy(buf2, 0, uid, 3, 4);

		return 7;
	}

	public short rf_halt() {
		return rf_halt_c();
	}

	public short rf_request(byte mode) {
		return rf_request_c(mode);
	}

	/**
	 * The native call receives 0 as its first argument, and uid receives whatever the native layer
	 * writes.
	 */
	public short rf_anticoll(byte[] uid) {
		return rf_anticoll_c((byte) 0, uid);
	}

	public short rf_select(byte[] uid) {
		return rf_select_c(uid);
	}

	/**
	 * prototype is updated only when the native call returns a non-negative status, so a failed
	 * switch keeps the previous protocol for CpuCardReset.
	 */
	public short rf_select_protocal(byte ukeyType) {
		short ret = rf_select_protocal_c(ukeyType);
		if (ret >= 0) {
			prototype = ukeyType;
		}
		return ret;
	}

	public short rf_reset(short msec) {
		return rf_reset_c(msec);
	}

	/**
	 * When source is 0, the contactless path depends on prototype. With 0, rf_card runs in mode 1
	 * and rf_pro_reset_c then fills szCardType. With 1, a type-B request fills a 4-byte buffer,
	 * attrib is sent with that buffer, and on success its four bytes are copied into szCardType.
	 * With 2 the method returns 0 without doing anything, and any other value returns -10. Any
	 * other source value resets SAM slot source minus 1, so source 1 resets slot 0.
	 */
	public short CpuCardReset(byte source, byte[] szCardType) {
		short iRet;
		if (source == 0) {
			byte[] uid = new byte[4];
			if (prototype == 0) {
				iRet = rf_card((byte) 1, uid);
				if (iRet < 0) {
					return iRet;
				}
				return rf_pro_reset_c(szCardType);
			} else if (prototype == 1) {
				iRet = rf_request_b_c((byte) 0, (byte) 0, uid);
				if (iRet < 0) {
					return iRet;
				}
				iRet = rf_attrib_c(uid, (byte) 0, (byte) 0, (byte) 0);
				if (iRet < 0) {
					return iRet;
				} else {
					System.arraycopy(uid, 0, szCardType, 0, 4);
				}
				return iRet;
			} else if (prototype == 2) {
				return 0;
			}
			return -10;
		}
		// bsend is set before the reset result is known, so even a failed SAM reset makes the next
		// SAM command use header byte 0.
		bsend = true;
		return sam_slt_reset_c((byte) (source - 1), szCardType);
	}

	/**
	 * lSend must be between 0 and 127, since a negative byte gives a negative array size or copy
	 * length. A response is first received into a 1024-byte buffer and only its payload is copied
	 * into sReceive. The return value is the payload length or the native error.
	 */
	public short CpuCardSendCmd(byte source, byte lSend, byte[] sSend,
			byte[] sReceive) {
		short iRet;
		byte[] receivebuf = new byte[1024];

		if (source == 0) {
			// Contactless frame: bytes 0 to 2 stay zero, byte 3 holds the length and the command
			// follows. For example, with lSend 5 the frame is 9 bytes and sSend fills indexes 4 to
			// 8. If the native call then returns 6, two payload bytes are copied from indexes 4
			// and 5.
			int sbuf_len = 4 + lSend;
			byte[] sendbuf = new byte[sbuf_len];
			sendbuf[3] = lSend;
			System.arraycopy(sSend, 0, sendbuf, 4, lSend);
			iRet = rf_pro_trn_c(sbuf_len, sendbuf, receivebuf);
			if (iRet < 0) {
				return iRet;
			} else {
				int recvLen = iRet - 4;
				System.arraycopy(receivebuf, 4, sReceive, 0, recvLen);
				return (short) recvLen;
			}
		} else {
			// SAM frame: byte 0 stays zero, byte 1 alternates between 0 and 0x40, and byte 2 holds
			// the length. After a reset sets bsend to true, successive successful commands carry
			// 0, 0x40, 0 and so on.
			int sbuf_len = 3 + lSend;
			byte[] sendbuf = new byte[sbuf_len];
			if (bsend) {
				sendbuf[1] = 0;
			} else {
				sendbuf[1] = 0x40;
			}

			sendbuf[2] = lSend;
			System.arraycopy(sSend, 0, sendbuf, 3, lSend);
			iRet = sam_slt_protocol_c((byte) (source - 1), sbuf_len, sendbuf,
					receivebuf);
			if (iRet < 0) {
				return iRet;
			} else {
				// The toggle changes only after a success, so a failed command is resent with the
				// same byte 1 value.
				bsend = !bsend;
				int recvLen = iRet - 3;
				System.arraycopy(receivebuf, 3, sReceive, 0, recvLen);
				return (short) recvLen;
			}
		}

	}

	/**
	 * A Source of 0 halts the contactless card, and any other value powers down SAM slot Source
	 * minus 1. Neither prototype nor bsend changes here.
	 */
	public short CpuCardClose(byte Source) {
		short iRet;
		if (Source == 0) {
			iRet = rf_pro_halt_c();
		} else {
			iRet = sam_slt_power_down_c((byte) (Source - 1));
		}
		return iRet;
	}

	// ===================================14443a===============================
	public short rf_request_b(byte[] mPupi) {
		return rf_request_b_c((byte) 0, (byte) 0, mPupi);
	}

	/**
	 * The sector number is multiplied by 4 before it is passed as the slot argument, so sector 3
	 * becomes 12. The product is cast to byte, so it passes unchanged only for sectors 0 to 31.
	 */
	public short rf_authentication(byte mode, byte sectorByte,
			byte[] keyBytes) {
		// sectorByte 为扇区号
		return rf_authentication_key_c(mode, (byte) (sectorByte * 4), keyBytes);
	}

	public short rf_read(byte slt, byte[] ucDataBuffer) {
		return rf_read_c(slt, ucDataBuffer);
	}

	public short rf_write(byte slt, byte[] ucDataBuffer) {
		return rf_write_c(slt, ucDataBuffer);
	}

	public short rf_initVal(byte slt, long lgValue) {
		return rf_initval_c(slt, lgValue);
	}

	public short rf_increment(byte slt, long lgValue) {
		return rf_increment_c(slt, lgValue);
	}

	public short rf_decrement(byte slt, long lgValue) {
		return rf_decrement_c(slt, lgValue);
	}

	/**
	 * The native long is returned as is, with no separate status.
	 */
	public long rf_readVal(byte slt) {
		return rf_readval_c(slt);
	}

	// =====================================4442&&4428卡操作函数===================================//
	public short csc_4442(byte[] cCsc) {
		// The block argument is fixed at 3, and cCsc is passed straight through.
		return csc_4442_c((short) 3, cCsc);
	}

	/**
	 * The native buffer is 5 bytes long. Only bytes 1 to 3 are copied, so mem needs three bytes,
	 * and any non-negative native result becomes a return value of 3.
	 */
	public short rsc_4442(byte[] mem) {// 3个密码错误次数
		byte[] cbfr = new byte[5];
		short read_bytes = rsc_4442_c((short) 3, cbfr);
		if (read_bytes >= 0) {
			System.arraycopy(cbfr, 1, mem, 0, 3);
			return 3;
		} else {
			return read_bytes;
		}
	}

	// 写存储数据区
	public short swr_4442(short addr, short len, byte[] wbfr) {
		return swr_4442_c(addr, len, wbfr);
	}

	public short rsct_4442() {
		return rsct_4442_c();
	}

	// 读存储数据区
	public short srd_4442(short addr, short len, byte[] cbfr) {
		return srd_4442_c(addr, len, cbfr);
	}

	// 读卡器万能读
	public short prd_4442(byte[] data) {
		// The block argument is fixed at 4.
		return prd_4442_c((short) 4, data);

	}

	// 写卡器万能写
	public short pwr_4442(short addr, short len, byte[] wbfr) {
		return pwr_4442_c(addr, len, wbfr);
	}

	// 4428 密码验证
	public short csc_4428(byte[] cCsc) {
		// The 4428 wrappers csc, rsc and wsc fix the block at 2. rsc_4428 passes mem straight
		// through rather than slicing it, unlike rsc_4442.
		return csc_4428_c((short) 2, cCsc);
	}

	public short rsc_4428(byte[] mem) {// 1个密码错误次数
		return rsc_4428_c((short) 2, mem);
	}

	// 写存储数据区
	public short swr_4428(short addr, short len, byte[] wbfr) {
		return swr_4428_c(addr, len, wbfr);
	}

	public short rsct_4428() {
		return rsct_4428_c();
	}

	// 读存储数据区
	public short srd_4428(short addr, short len, byte[] cbfr) {
		return srd_4428_c(addr, len, cbfr);
	}

	// 写卡器万能写
	public short pwr_4428(short addr, short len, byte[] wbfr) {
		return pwr_4428_c(addr, len, wbfr);
	}

	// 读卡片状态字
	public short rdwpb_4428(short eflags, short len, byte[] bData) {
		return rdwpb_4428_c(eflags, len, bData);
	}

	// 写密码
	public short wrwpb_4428(short eflags, short len, byte[] bData) {
		return wrwpb_4428_c(eflags, len, bData);
	}

	public short wsc_4442(byte[] cCsc) {
		return wsc_4442_c((short) 3, cCsc);
	}

	public short wsc_4428(byte[] cCsc) {
		return wsc_4428_c((short) 2, cCsc);
	}

	public short cesc_102(short block, byte[] data) {
		// The length depends on the block: block 2 uses 4 and every other block uses 6. resc_102
		// and wesc_102 choose their length the same way.
		return cesc_102_c(block, (block == 2 ? (short) 4 : (short) 6), data);
	}

	public short chk_102() {
		return chk_102_c();
	}

	public short chk_1608() {
		return chk_1608_c();
	}

	public short chk_4428() {
		return chk_4428_c();
	}

	public short chk_4442() {
		return chk_4442_c();
	}

	/**
	 * Selects the native call by swMounting: 0 clears through clrpr_102_c, 1 through clrrd_102_c,
	 * and anything else returns -10.
	 */
	public short clpr_102(short swMounting, short block) {
		if (swMounting == 0)
			return clrpr_102_c(block);
		else if (swMounting == 1)
			return clrrd_102_c(block);
		else
			return -10;
	}

	public short csc_102(byte[] data) {
		return csc_102_c((short) 2, data);
	}

	public short csc_1608(short block, short password, byte[] data) {
		// The arguments are passed by position. The mode slot gets 3 and the caller's password
		// goes into the native length slot. wsc_1608 does the same.
		return csc_1608_c(block, (short) 3, password, data);
	}

	public short dv_beep(short time) {
		return dv_beep_c(time);
	}

	public short fakefus_102(short mode) {
		return fakefus_102_c(mode);
	}

	public short psnl_102() {
		return psnl_102_c();
	}

	public short psnl_1608() {
		return psnl_1608_c();
	}

	public short rac_1608(short block, byte[] data) {
		// The length is fixed at 1. wac_1608 does the same.
		return rac_1608_c(block, (short) 1, data);
	}

	public short resc_102(short block, byte[] data) {
		return resc_102_c(block, (block == 2 ? (short) 4 : (short) 6), data);
	}

	public short resct_102() {
		// The native call receives 2 as its swr argument.
		return resct_102_c((short) 2);
	}

	public short reset_1608(byte[] buf) {
		// The slot argument is fixed at 4, and buf is filled by the native call.
		return reset_1608_c((byte) 4, buf);
	}

	public short rsc_102(byte[] data) {
		return rsc_102_c((short) 2, data);
	}

	public short rsc_1608(short block, short password, byte[] data) {
		// Unlike csc_1608, here 3 fills the native length slot and the caller's password fills the
		// swr slot.
		return rsc_1608_c(block, (short) 3, password, data);
	}

	public short rsct_102() {
		return rsct_102_c();
	}

	public short rsct_1608(short block, short password) {
		return rsct_1608_c(block, password);
	}

	/**
	 * The arguments are passed by position: swMounting becomes the native block, password becomes
	 * the length, and count becomes swr.
	 */
	public short ser_102(short swMounting, short password, short count) {
		return ser_102_c(swMounting, password, count);
	}

	public short srd_102(short block, short len, short password, byte[] data) {
		return srd_102_c(block, len, password, data);
	}

	public short srd_1608(short block, short len, short b, byte[] data) {
		return srd_1608_c(block, len, b, data);
	}

	public short srd_24cCard(int addr, int len, short mode, byte[] buffer) {
		return srd_24c_c(addr, len, mode, buffer);
	}

	public short srd_eeprom(short block, short len, byte[] data) {
		return srd_eeprom_c(block, len, data);
	}

	public short srd_snr(byte[] data) {
		// Always uses mode 16. srd_ver uses mode 18, so these wrappers reach no other mode.
		return srd_snr_c((short) 16, data);
	}

	public short srd_ver(byte[] data) {
		return srd_ver_c((short) 18, data);
	}

	public short srdconfig_1608(short block, short password, byte[] data) {
		return srdconfig_1608_c(block, password, data);
	}

	public short srfus_1608(byte[] pucFus) {
		// The block argument is fixed at 1.
		return srfus_1608_c((short) 1, pucFus);
	}

	public short swr_102(short block, short len, short password, byte[] data) {
		return swr_102_c(block, len, password, data);
	}

	public short swr_1608(short block, short len, short password, byte[] data) {
		return swr_1608_c(block, len, password, data);
	}

	public short swr_24cCard(int addr, int len, short mode, byte[] buffer) {
		return swr_24c_c(addr, len, mode, buffer);
	}

	public short swr_eeprom(short block, short len, byte[] data) {
		return swr_eeprom_c(block, len, data);
	}

	public short swrconfig_1608(short block, short len, byte[] data) {
		return swrconfig_1608_c(block, len, data);
	}

	public short uhf_TAG_BW_Set(byte data) {
		return uhf_TAG_BW_Set_c(data);
	}

	public short uhf_TAG_Channel_Get() {
		return uhf_TAG_Channel_Get_c();
	}

	public short uhf_TAG_Channel_Set(byte data) {
		return uhf_TAG_Channel_Set_c(data);
	}

	public short uhf_TAG_HFSS_Set(byte data) {
		return uhf_TAG_HFSS_Set_c(data);
	}

	public short uhf_TAG_Inventory(byte[] data) {
		return uhf_TAG_Inventory_c(data);
	}

	public short uhf_TAG_Kill(byte[] data) {
		return uhf_TAG_Kill_c(data);
	}

	public short uhf_TAG_Lock_Set(byte[] data1, byte[] data2) {
		return uhf_TAG_Lock_Set_c(data1, data2);
	}

	public short uhf_TAG_Modem_Get(byte[] data) {
		return uhf_TAG_Modem_Get_c(data);
	}

	public short uhf_TAG_Modem_Set(byte[] data) {
		return uhf_TAG_Modem_Set_c(data);
	}

	public short uhf_TAG_PaPower_Get() {
		return uhf_TAG_PaPower_Get_c();
	}

	public short uhf_TAG_PaPower_Set(short data) {
		return uhf_TAG_PaPower_Set_c(data);
	}

	// length 以字为单位，标签数据从返回缓冲区第15字节开始
	public short uhf_TAG_Read(byte[] data1, byte block, short offset,
			short length, byte[] data2) {
		// length counts two-byte words, and the scratch buffer adds 16 bytes beyond the data. For
		// length 4, byteLen is 8 and readbuf holds 24 bytes. After a positive result, readbuf
		// indexes 15 to 22 are copied into data2, which must hold at least byteLen bytes, and the
		// method returns 4.
		int byteLen = length * 2;
		byte[] readbuf = new byte[byteLen + 16];
		// On a failed or zero native result data2 is left untouched and that result is returned
		// in place of the requested word count.
		short ret = uhf_TAG_Read_c(data1, block, offset, length, readbuf);
		if (ret > 0) {
			System.arraycopy(readbuf, 15, data2, 0, byteLen);
			return length;
		}
		return ret;
	}

	public short uhf_TAG_Region_Set(byte data) {
		return uhf_TAG_Region_Set_c(data);
	}

	public short uhf_TAG_Select(byte[] data) {
		return uhf_TAG_Select_c(data);
	}

	public short uhf_TAG_Select_Mode(byte data) {
		return uhf_TAG_Select_Mode_c(data);
	}

	public short uhf_TAG_Write(byte[] data1, byte block, short offset,
			short length, byte[] data2) {
		// A new 24-byte buffer is passed as the last native argument and is discarded afterwards,
		// so its contents never reach the caller.
		short ret = uhf_TAG_Write_c(data1, block, offset, length, data2,
				new byte[24]);
		// Every non-negative native result becomes 0, while negative codes pass through unchanged.
		return ret >= 0 ? (short) 0 : ret;
	}

	public short wac_1608(short block, byte[] data) {
		return wac_1608_c(block, (short) 1, data);
	}

	public short wesc_102(short block, byte[] data) {
		return wesc_102_c(block, (block == 2 ? (short) 4 : (short) 6), data);
	}

	public short wsc_102(byte[] data) {
		return wsc_102_c((short) 2, data);
	}

	public short wsc_1608(short block, short password, byte[] data) {
		return wsc_1608_c(block, (short) 3, password, data);
	}
}
