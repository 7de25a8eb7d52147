package com.xm.ark.support.functions.WinningDialog;

/**
 * 通用中奖弹窗的第二种样式（activtype 为 2 时打开），与 GeneralWinningDialog 同样的内容和行为
 */
public class GeneralWinningDialog2 extends GeneralWinningDialog {
}
