package com.mellavel.watermark.app;

/**
 * Ids of the layout variables, as the data-binding compiler numbers them.
 */
public class BR {
  public static final int _all = 0;

  public static final int itemViewModel = 2;

  public static final int ivDialogClose = 7;

  public static final int model = 8;

  public static final int onClickCloseListener = 11;

  public static final int onClickComplaintListener = 12;

  public static final int onClickReportistener = 14;

  public static final int onItemClickListener = 15;

  public static final int page = 16;

  public static final int speakerBean = 17;

  public static final int tvLookFreeNumber = 19;

  public static final int tvLookMemberDetails = 20;

  public static final int viewModel = 22;

  public static final int vm = 23;
}
