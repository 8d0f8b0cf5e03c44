package app.incidents;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Represents a named stage of an incident with its timestamp and duration from start. */
public final class Stage extends GeneratedMessageLite<Stage, Stage.StageBuilder>
    implements MessageLiteOrBuilder {
  public static final int DURATION_FROM_START_FIELD_NUMBER = 3;
  public static final int STAGE_NAME_FIELD_NUMBER = 1;
  public static final int TIMESTAMP_FIELD_NUMBER = 2;
  private static final Stage DEFAULT_INSTANCE;
  private static volatile Parser PARSER;
  private long durationFromStart_;
  private long timestamp_;
  private String stageName_;

  static {
    Stage stage = new Stage();
    DEFAULT_INSTANCE = stage;
    GeneratedMessageLite.registerDefaultInstance(Stage.class, stage);
  }

  private Stage() {
    stageName_ = "";
  }

  static void setDurationFromStartFromBuilder(Stage stage, long value) {
    stage.setDurationFromStart(value);
  }

  static void setStageNameFromBuilder(Stage stage, String value) {
    stage.setStageName(value);
  }

  static void setTimestampFromBuilder(Stage stage, long value) {
    stage.setTimestamp(value);
  }

  static Stage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static StageBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  private void setDurationFromStart(long value) {
    durationFromStart_ = value;
  }

  private void setStageName(String value) {
    value.getClass();
    stageName_ = value;
  }

  private void setTimestamp(long value) {
    timestamp_ = value;
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
    switch (methodToInvoke) {
      default:
        throw new UnsupportedOperationException();
      case NEW_MUTABLE_INSTANCE:
        return new Stage();
      case NEW_BUILDER:
        return new StageBuilder();
      case BUILD_MESSAGE_INFO:
        Object[] objectArray = {"stageName_", "timestamp_", "durationFromStart_"};
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0002\u0003\u0002", objectArray);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Stage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
  }

  public long getDurationFromStart() {
    return durationFromStart_;
  }

  public String getStageName() {
    return stageName_;
  }

  public long getTimestamp() {
    return timestamp_;
  }

  /** Builder for {@link Stage}. */
  public static final class StageBuilder extends GeneratedMessageLite.Builder<Stage, StageBuilder>
      implements MessageLiteOrBuilder {
    public StageBuilder setDurationFromStart(long value) {
      copyOnWrite();
      Stage.setDurationFromStartFromBuilder(instance, value);
      return this;
    }

    public StageBuilder setStageName(String value) {
      copyOnWrite();
      Stage.setStageNameFromBuilder(instance, value);
      return this;
    }

    public StageBuilder setTimestamp(long value) {
      copyOnWrite();
      Stage.setTimestampFromBuilder(instance, value);
      return this;
    }

    private StageBuilder() {
      super(Stage.getDefaultInstance());
    }
  }
}
