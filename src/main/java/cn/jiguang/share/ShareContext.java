package cn.jiguang.share;

/**
 * The share process's context, handed to SharePrcocessBean's constructor.
 */
public class ShareContext {
}
