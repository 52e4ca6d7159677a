package com.cisco.hfr.mgbl.ui;

/**
 * Bundles the card name, configurer, toolbar and clipboard listener that are handed to
 * ITableConfigurer.invoke along with a command type.
 */
public interface ITableParam {

  /**
   * The table being used.
   */
  public String getCard();

  /**
   * Return the table configurer.
   */
  public ITableConfigurer getTableConfigurer();


  /**
   * Return a reference to the toolbar.
   */
  public IToolBar getToolBar();

  /**
   * Return the clipboard listener.
   */
  public IClipboardListener getClipboardListener();
}
