package com.syrirex.face.config;

/**
 * 定义编号常量类,负责处理和handler,thread直接的信号
 */
public class IDConstants {

    /** 解码 */
    public static final int id_decode = 0;

    /** 退出程序 */
    public static final int id_quit = 1;

    /** 自动聚焦 */
    public static final int id_auto_focus = 2;

    /** 检测环境通过 */
    public static final int id_check_environment_succeeded = 3;

    /** 检测环境失败 */
    public static final int id_check_environment_fail = 4;

    /** 检测环境 */
    public static final int id_check_environment = 5;

    /** 解码成功 */
    public static final int id_decode_succeeded = 6;

    /** 解码失败 */
    public static final int id_decode_failed = 7;

    /** 检测当前页面超时 */
    public static final int id_timeout = 8;

    /** 重置随机数 */
    public static final int id_reset_r_flow = 9;

    /** 活体检测成功 */
    public static final int id_aliveSucceed = 10;

    /** 活体检测失败 */
    public static final int id_aliveFailed = 11;

    /** 三次失败,获取结果 */
    public static final int id_getResultAfterThree = 12;

    /** 检测所有页面全部失败 */
    public static final int id_fail_finish = 13;

    /** 活体检测 */
    public static final int id_alive = 14;

    /** 解码成功，开启活体 */
    public static final int id_decode_toalive = 15;

    /** 画人脸框 */
    public static final int id_draw_faceRect = 16;

    /** 翻页 */
    public static final int id_request_side = 17;

    /** 检测任一页面正式成功 */
    public static final int id_success_side = 18;

    /** 证件检测总页数 */
    public static final int SIDE_NUM = 5;

    /** 证件检测起始索引 */
    public static final int SIDE_MIN = 0;

    /** 证件检测最大索引 */
    public static final int SIDE_MAX = SIDE_NUM - 1;

}
