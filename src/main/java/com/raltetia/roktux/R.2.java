package com.raltetia.roktux;

public final class R {

  private R() {}

  public static final class attr {

    public static final int location = 2130969371;

    private attr() {}
  }

  public static final class font {

    public static final int rokt_icons = 2131296274;

    private font() {}
  }

  public static final class styleable {

    public static final int RoktLayoutView_location = 0;

    public static final int[] RoktLayoutView = new int[]{2130969371};

    private styleable() {}
  }
}
