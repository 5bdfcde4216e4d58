package com.library.base.bean;

/**
 * Payment config (sel.pay.config.get); no caller reads a field.
 */
public class AliPayInfo {
}
