package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.vf.DefaultValidator;
import com.cisco.hfr.mgbl.vf.IValidator;
import com.cisco.hfr.mgbl.vf.ValidationError;

/**
 * add item dlg box for process IDs
 */
public class ProcessSelector extends AddItemDlgBox {
  public ProcessSelector(final IDesktop desktop, final String title,
                         final String msg) {
    super(desktop, title, msg);
  }

  @Override
  protected IValidator getValidator() {
    // The validator is keyed by the dialog's item key.
    return new ProcessSelector.Validator(this.getItemKey());
  }

  // Validator impl
  public static final class Validator extends DefaultValidator {
    // -------------------------------------------------------------
    /**
     * Constructor
     * 
     * @param name
     */
    public Validator(final String name) {
      super(name);
    }

    // -------------------------------------------------------------
    @Override
    protected final void validateImpl(final Object value) {
      final String fmt = "Process ID cannot contain '%c'"; //$NON-NLS-1$

      // Stops at the first disallowed character, so at most one error is added; e.g. "a b#"
      // reports only ' '. An empty value passes.
      for (char ch : value.toString().toCharArray()) {
        if (!validChar(ch)) {
          this.addError(ValidationError.createInvalidDataError(this.getName(), String.format(fmt,
              ch)));

          break;
        }
      }
    }

    // -------------------------------------------------------------
    /**
     * Checks whether a character is allowed in a process ID
     * 
     * @param ch
     * @return true for letters, digits, '-', '_' and '.'
     */
    private boolean validChar(final char ch) {
      // isLetterOrDigit accepts any Unicode letter or digit, not just ASCII.
      return (Character.isLetterOrDigit(ch) || (ch == '-') || (ch == '_') || (ch == '.'));
    }
  }
}
