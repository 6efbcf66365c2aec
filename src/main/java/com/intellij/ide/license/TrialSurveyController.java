package com.intellij.ide.license;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.licensing.ApplicationHandle;
import com.intellij.ide.license.ErrorReporter;
import com.intellij.ide.consent.ConsentFlags;
import com.intellij.ide.consent.ConsentOption;
import com.intellij.ide.dialogs.Builder;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.dialogs.LicenseSource;
import com.intellij.ide.dialogs.RemoteSessionHandler;
import com.intellij.ide.statistics.events.Callback;
import com.intellij.licensing.result.VersionMarker;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ArgumentPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class TrialSurveyController extends SurveyStepBase implements ProjectRef {
	private static final Logger LOG;

	private final List<Entity> participants;
	private final RemoteSessionHandler layout;
	private final Executor executor;

	// Encrypted string table and the cache of its decrypted entries.
	private static final String[] encryptedStrings;
	private static final String[] decryptedStrings;

	// Unpacks the two packed string tables, each chunk prefixed by its length.
	static {
		String[] decoded = new String[21];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\u001b';
		int position = -1;
		int key = 4;
		boolean secondTable = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 89;
					break;
				case 1:
					mask = 34;
					break;
				case 2:
					mask = 9;
					break;
				case 3:
					mask = 124;
					break;
				case 4:
					mask = 102;
					break;
				case 5:
					mask = 72;
					break;
				default:
					mask = 121;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (secondTable) {
				break;
			}
			secondTable = true;
			packed = "";
			packedLength = packed.length();
			chunkLength = '\u0006';
			position = -1;
			key = 83;
		}
		encryptedStrings = decoded;
		decryptedStrings = new String[21];
		LOG = Logger.getInstance(TrialSurveyController.class);
	}

	public TrialSurveyController(@NotNull ApplicationHandle application, @NotNull LicenseSource source,
			@NotNull ConsentOption contextInfo, @NotNull ModelState modelState, @NotNull long background,
			@NotNull List components, @NotNull Executor executor) throws IllegalAccessException {
		super(//
				background ^ 0x46f47d7693b9L, //
				application, //
				source, //
				contextInfo, //
				(ClientContext) ArgumentPacker.resolveField(421084533744410175L, background).get(null));
		try {
			Object[] arguments;
			Method reflectionMethod;

			this.executor = executor;

			arguments = ArgumentPacker.pack(components, background ^ 0x64172ad20ddeL);
			reflectionMethod = ArgumentPacker.resolveMethod(420292052459855813L, background);
			try {
				reflectionMethod.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			participants = new ArrayList<>();
			arguments = ArgumentPacker.pack(ArgumentPacker.resolveField(420760060779237470L, background).get(null),
					(Consumer<ArgValue>) value -> {
						try {
							long key = 76255015414315L;
							Object[] handlerArguments = ArgumentPacker.pack(
									ArgumentPacker.resolveField(2905527793748819418L, key).get(null),
									key ^ 0xdf3c0816cc6L, value);
							Method handler = ArgumentPacker.resolveMethod(2915786365588370963L, key);
							try {
								handler.invoke(modelState, handlerArguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (Throwable thrown) {
							throw sneakyThrow(thrown);
						}
					}, background ^ 0x4c79af067adcL);
			reflectionMethod = ArgumentPacker.resolveMethod(492777490388754172L, background);
			try {
				reflectionMethod.invoke(this, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			arguments = ArgumentPacker.pack(ArgumentPacker.resolveField(420760060779237470L, background).get(null),
					(Consumer<ArgValue>) value -> {
						try {
							long key = 83752860324671L;
							Object[] handlerArguments = ArgumentPacker.pack(
									ArgumentPacker.resolveField(1244835543750673614L, key).get(null),
									key ^ 0x4857ae755d2L, value);
							Method handler = ArgumentPacker.resolveMethod(1324687965082108466L, key);
							try {
								handler.invoke(this, handlerArguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (Throwable thrown) {
							throw sneakyThrow(thrown);
						}
					}, background ^ 0x4c79af067adcL);
			reflectionMethod = ArgumentPacker.resolveMethod(428734697830565636L, background);
			try {
				reflectionMethod.invoke(modelState, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			Object registry = ArgumentPacker.resolveField(420377862577684145L, background).get(this);
			arguments = ArgumentPacker.pack(modelState);
			reflectionMethod = ArgumentPacker.resolveMethod(489497496289088014L, background);
			try {
				reflectionMethod.invoke(registry, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			registry = ArgumentPacker.resolveField(420377862577684145L, background).get(this);
			arguments = ArgumentPacker.pack(components);
			reflectionMethod = ArgumentPacker.resolveMethod(411403408387399191L, background);
			try {
				reflectionMethod.invoke(registry, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			// Obfuscation keys are passed split into an int, an int and a char.
			long sessionKey = background ^ 0x5a150ed4d670L;
			int sessionHigh = (int) (sessionKey >>> 32);
			int sessionMiddle = (int) (sessionKey << 32 >>> 48);
			int sessionLow = (int) (sessionKey << 48 >>> 48);
			layout = new RemoteSessionHandler(contextInfo, source, application, sessionHigh, sessionMiddle,
					(char) sessionLow);

			long actionsKey = background ^ 0x686d35d00e65L;
			int actionsHigh = (int) (actionsKey >>> 32);
			int actionsMiddle = (int) (actionsKey << 32 >>> 48);
			int actionsLow = (int) (actionsKey << 48 >>> 48);
			arguments = ArgumentPacker.pack(application, actionsHigh, actionsMiddle, (char) actionsLow);
			reflectionMethod = ArgumentPacker.resolveMethod(420430217371116282L, background);
			try {
				reflectionMethod.invoke(this, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			Iterator iterator;
			arguments = ArgumentPacker.emptyPack();
			reflectionMethod = ArgumentPacker.resolveMethod(502302533276413909L, background);
			try {
				iterator = (Iterator) reflectionMethod.invoke(components, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			while (true) {
				arguments = ArgumentPacker.emptyPack();
				reflectionMethod = ArgumentPacker.resolveMethod(503578607048702813L, background);
				boolean hasNext;
				try {
					hasNext = (boolean) reflectionMethod.invoke(iterator, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (!hasNext) {
					break;
				}

				arguments = ArgumentPacker.emptyPack();
				reflectionMethod = ArgumentPacker.resolveMethod(503665975316327185L, background);
				Object next;
				try {
					next = reflectionMethod.invoke(iterator, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}

				Entity entity = (Entity) next;

				try {
					arguments = ArgumentPacker.pack(
							ArgumentPacker.resolveField(417582937017703660L, background).get(null),
							(Consumer<DeferredResult>) result -> {
								try {
									long key = 69135073101015L;
									Object[] handlerArguments = ArgumentPacker.pack(
											ArgumentPacker.resolveField(5094595836861554580L, key).get(null),
											key ^ 0x764982e3023aL, result);
									Method handler = ArgumentPacker.resolveMethod(5010903724473718234L, key);
									try {
										handler.invoke(this, handlerArguments);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
								} catch (Throwable thrown) {
									throw sneakyThrow(thrown);
								}
							}, background ^ 0x4c79af067adcL);
					reflectionMethod = ArgumentPacker.resolveMethod(428734697830565636L, background);
					try {
						reflectionMethod.invoke(entity, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}

					arguments = ArgumentPacker.pack(
							ArgumentPacker.resolveField(420760060779237470L, background).get(null),
							(Consumer<ArgValue>) value -> {
								try {
									long key = 59078785615806L;
									Object[] handlerArguments = ArgumentPacker.pack(
											ArgumentPacker.resolveField(-4195117606317797297L, key).get(null),
											key ^ 0x7d121b9d8153L, value);
									Method handler = ArgumentPacker.resolveMethod(-4115369523680471373L, key);
									try {
										handler.invoke(this, handlerArguments);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
								} catch (Throwable thrown) {
									throw sneakyThrow(thrown);
								}
							}, background ^ 0x4c79af067adcL);
					reflectionMethod = ArgumentPacker.resolveMethod(428734697830565636L, background);
					try {
						reflectionMethod.invoke(entity, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}

					arguments = ArgumentPacker.pack(
							ArgumentPacker.resolveField(429331641146272326L, background).get(null),
							(Consumer<Callback>) callback -> {
								try {
									long key = 79083462063712L;
									Object[] handlerArguments = ArgumentPacker.pack(
											ArgumentPacker.resolveField(-848333400620262519L, key).get(null),
											key ^ 0xf444c33b08dL, callback);
									Method handler = ArgumentPacker.resolveMethod(-631287424053368979L, key);
									try {
										handler.invoke(this, handlerArguments);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
								} catch (Throwable thrown) {
									throw sneakyThrow(thrown);
								}
							}, background ^ 0x4c79af067adcL);
					reflectionMethod = ArgumentPacker.resolveMethod(428734697830565636L, background);
					try {
						reflectionMethod.invoke(entity, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}

					// A negative key stops after the first participant and skips the builder registration.
					if (background < 0L) {
						return;
					}
				} catch (IllegalArgumentException e) {
					throw e;
				}
			}

			arguments = ArgumentPacker.pack(
					ArgumentPacker.resolveField(429473552418377386L, background).get(null),
					(Consumer<Builder>) builder -> {
						try {
							long key = 10648086824502L;
							Object[] handlerArguments = ArgumentPacker.pack(key ^ 0x64bdb5e78de7L,
									ArgumentPacker.resolveField(-4302986591535862001L, key).get(null),
									(Supplier<ClientContext>) () -> {
										try {
											return (ClientContext) ArgumentPacker
													.resolveField(-9191135826976531558L, 115437456163338L).get(null);
										} catch (Throwable thrown) {
											throw sneakyThrow(thrown);
										}
									});
							Method handler = ArgumentPacker.resolveMethod(-4292703262521094433L, key);
							try {
								handler.invoke(builder, handlerArguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}

							handlerArguments = ArgumentPacker.pack(
									ArgumentPacker.resolveField(-4292825208724631757L, key).get(null),
									key ^ 0x410672f480dbL, builder);
							handler = ArgumentPacker.resolveMethod(-4293134728151197170L, key);
							try {
								handler.invoke(modelState, handlerArguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}

							components.forEach((Consumer<Entity>) participant -> {
								try {
									long participantKey = 44704298177391L;
									Object[] participantArguments = ArgumentPacker.pack(
											ArgumentPacker.resolveField(1240164660894669418L, participantKey).get(null),
											participantKey ^ 0x6001c64a5582L, builder);
									Method participantMethod = ArgumentPacker.resolveMethod(1239221838456377175L,
											participantKey);
									try {
										participantMethod.invoke(participant, participantArguments);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
								} catch (Throwable thrown) {
									throw sneakyThrow(thrown);
								}
							});
						} catch (Throwable thrown) {
							throw sneakyThrow(thrown);
						}
					}, background ^ 0x4c79af067adcL);
			reflectionMethod = ArgumentPacker.resolveMethod(492777490388754172L, background);
			try {
				reflectionMethod.invoke(this, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private static void requireSurveyPresent(List components, long background) {
		try {
			Object[] arguments = ArgumentPacker.emptyPack();
			Method reflectionMethod = ArgumentPacker.resolveMethod(802705634392184304L, background);
			boolean empty;
			try {
				empty = (boolean) reflectionMethod.invoke(components, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			if (empty) {
				throw new IllegalArgumentException(
						decodeString(-852348210 - 17317, 852348210 + 20729, (int) background));
			}

			if (!ContainerUtil.exists(components, it -> it instanceof ContainerEntity)) {
				throw new IllegalStateException(
						decodeString(-852348210 - 17318, 852348210 + 32269, (int) background));
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private void registerSurveyActions(ApplicationHandle application, int keyHigh, int keyMiddle, char keyLow) {
		try {
			Object[] arguments;
			Method reflectionMethod;

			long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;

			arguments = ArgumentPacker.pack(key ^ 0x279c12e50237L,
					ArgumentPacker.resolveField(843303723178097744L, key).get(null),
					ArgumentPacker.resolveField(842646226308673428L, key).get(null),
					(Function<Entity, Runnable>) entity -> {
						if (entity instanceof ModelState) {
							return null;
						}
						return () -> {
							try {
								long actionKey = 69142356376585L;
								Object[] actionArguments = ArgumentPacker.pack(
										ArgumentPacker.resolveField(4499914869267012183L, actionKey).get(null),
										actionKey ^ 0x764b340d7ae4L,
										(Entity) ContainerUtil.find(
												(List) ArgumentPacker.resolveField(4500034878601577751L, actionKey)
														.get(this),
												it -> it instanceof ModelState));
								Method action = ArgumentPacker.resolveMethod(4419243316132867332L, actionKey);
								try {
									action.invoke(this, actionArguments);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							} catch (Throwable thrown) {
								throw sneakyThrow(thrown);
							}
						};
					});
			reflectionMethod = ArgumentPacker.resolveMethod(843395020848108019L, key);
			try {
				reflectionMethod.invoke(this, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			arguments = ArgumentPacker.pack(ArgumentPacker.resolveField(838808987818166012L, key).get(null),
					key ^ 0x30b76c564f27L, application);
			reflectionMethod = ArgumentPacker.resolveMethod(618972946777856199L, key);
			try {
				reflectionMethod.invoke(this, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			arguments = ArgumentPacker.pack(ArgumentPacker.resolveField(842646226308673428L, key).get(null),
					key ^ 0x30b76c564f27L,
					(Entity) ContainerUtil.find((List) ArgumentPacker.resolveField(842194147332944084L, key).get(this),
							it -> it instanceof ModelState));
			reflectionMethod = ArgumentPacker.resolveMethod(618972946777856199L, key);
			try {
				reflectionMethod.invoke(this, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static List collectStageFutures(@NotNull ProjectRef projectRef, int keyHigh, int keyMiddle, char keyLow,
			List components) {
		try {
			Object[] arguments;
			Iterator iterator;
			Method reflectionMethod;

			long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
			long labelKey = key ^ 0x18a2bae3f888L;
			long stepKey = key ^ 0x58bdc6eb13dcL;

			if (projectRef == null) {
				arguments = ArgumentPacker.pack(6);
				reflectionMethod = ArgumentPacker.resolveMethod(-1030691961288625422L, key);
				try {
					reflectionMethod.invoke(null, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			ArrayList steps = new ArrayList<>();

			arguments = ArgumentPacker.emptyPack();
			reflectionMethod = ArgumentPacker.resolveMethod(-964170733096870989L, key);
			try {
				iterator = (Iterator) reflectionMethod.invoke(components, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			while (true) {
				arguments = ArgumentPacker.emptyPack();
				reflectionMethod = ArgumentPacker.resolveMethod(-965168080675582149L, key);
				boolean hasNext;
				try {
					hasNext = (boolean) reflectionMethod.invoke(iterator, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}

				Object next;
				if (hasNext) {
					arguments = ArgumentPacker.emptyPack();
					reflectionMethod = ArgumentPacker.resolveMethod(-965042298318954633L, key);
					try {
						next = reflectionMethod.invoke(iterator, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} else {
					// Only a positive key part ends the iteration normally.
					if (keyHigh > 0) {
						return steps;
					}
					next = steps;
				}

				Entity entity = (Entity) next;

				try {
					boolean matches = entity instanceof SettingsModel;
					if (keyMiddle > 0) {
						if (matches) {
							arguments = ArgumentPacker.pack(decodeString(1488299850 - (char) -28489,
									-1488299850 - -(char) -31376, (int) key), labelKey, new Object[0]);
							reflectionMethod = ArgumentPacker.resolveMethod(-968225658738725319L, key);
							Object label;
							try {
								label = reflectionMethod.invoke(null, arguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}

							arguments = ArgumentPacker.pack(projectRef);
							reflectionMethod = ArgumentPacker.resolveMethod(-1030259842368705570L, key);
							try {
								reflectionMethod.invoke(null, arguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}

							arguments = ArgumentPacker.pack(label,
									(Supplier<CompletionStage>) () -> projectRef.showSurveyPrompt(), stepKey);
							reflectionMethod = ArgumentPacker.resolveMethod(-1030682025045068220L, key);
							Object step;
							try {
								step = reflectionMethod.invoke(null, arguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}

							arguments = ArgumentPacker.pack(step);
							reflectionMethod = ArgumentPacker.resolveMethod(-960091575011514776L, key);
							try {
								reflectionMethod.invoke(steps, arguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						matches = entity instanceof SharingController;
					}

					if (keyLow > 0) {
						if (matches) {
							arguments = ArgumentPacker.pack(decodeString(1488299850 - (char) -28488,
									-1488299850 - -24474, (int) key), labelKey, new Object[0]);
							reflectionMethod = ArgumentPacker.resolveMethod(-968225658738725319L, key);
							Object label;
							try {
								label = reflectionMethod.invoke(null, arguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}

							arguments = ArgumentPacker.pack(decodeString(1488299850 - (char) -28491,
									1488299850 - (char) -22752, (int) key), labelKey, new Object[0]);
							reflectionMethod = ArgumentPacker.resolveMethod(-968225658738725319L, key);
							Object actionId;
							try {
								actionId = reflectionMethod.invoke(null, arguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}

							arguments = ArgumentPacker.pack(projectRef);
							reflectionMethod = ArgumentPacker.resolveMethod(-1030259842368705570L, key);
							try {
								reflectionMethod.invoke(null, arguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}

							arguments = ArgumentPacker.pack(label, actionId,
									(Supplier<CompletionStage>) () -> projectRef.checkTrialSurvey());
							reflectionMethod = ArgumentPacker.resolveMethod(-1030589910431781197L, key);
							Object step;
							try {
								step = reflectionMethod.invoke(null, arguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}

							arguments = ArgumentPacker.pack(step);
							reflectionMethod = ArgumentPacker.resolveMethod(-960091575011514776L, key);
							try {
								reflectionMethod.invoke(steps, arguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						matches = entity instanceof ContainerEntity;
					}

					if (matches) {
						arguments = ArgumentPacker.pack(decodeString(1488299850 - (char) -28490,
								1488299850 - 23550, (int) key), labelKey, new Object[0]);
						reflectionMethod = ArgumentPacker.resolveMethod(-968225658738725319L, key);
						Object label;
						try {
							label = reflectionMethod.invoke(null, arguments);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}

						arguments = ArgumentPacker.pack(projectRef);
						reflectionMethod = ArgumentPacker.resolveMethod(-1030259842368705570L, key);
						try {
							reflectionMethod.invoke(null, arguments);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}

						arguments = ArgumentPacker.pack(label,
								(Supplier<CompletionStage>) () -> projectRef.startSurvey(), stepKey);
						reflectionMethod = ArgumentPacker.resolveMethod(-1030682025045068220L, key);
						Object step;
						try {
							step = reflectionMethod.invoke(null, arguments);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}

						arguments = ArgumentPacker.pack(step);
						reflectionMethod = ArgumentPacker.resolveMethod(-960091575011514776L, key);
						try {
							((Boolean) reflectionMethod.invoke(steps, arguments)).booleanValue();
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
				} catch (IllegalArgumentException e) {
					throw e;
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public CompletionStage<Void> startSurvey() {
		try {
			Method reflectionMethod;
			Object[] arguments;

			long key = 69435469030252L;

			ContainerEntity container = (ContainerEntity) ContainerUtil.find(
					(List) ArgumentPacker.resolveField(6995871593319242354L, key).get(this),
					it -> it instanceof ContainerEntity);
			arguments = ArgumentPacker.pack(ArgumentPacker.resolveField(6996317280628426034L, key).get(null),
					key ^ 0x778ff5ed2581L, container);
			reflectionMethod = ArgumentPacker.resolveMethod(7075524059730948705L, key);
			try {
				reflectionMethod.invoke(this, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			arguments = ArgumentPacker.pack(key ^ 0x19a789749511L,
					ArgumentPacker.resolveField(6998136858679964306L, key).get(null));
			reflectionMethod = ArgumentPacker.resolveMethod(7004780393761078655L, key);
			Object pending;
			try {
				pending = reflectionMethod.invoke(container, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			DeferredResult result = (DeferredResult) pending;

			arguments = ArgumentPacker.pack(key ^ 0x5a69fffb0ebcL);
			reflectionMethod = ArgumentPacker.resolveMethod(6992080309657731142L, key);
			Object state;
			try {
				state = reflectionMethod.invoke(result, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			if (state == (ConsentFlags) ArgumentPacker.resolveField(7071036650929374336L, key).get(null)) {
				arguments = ArgumentPacker.pack(key ^ 0x66861866e8b2L);
				reflectionMethod = ArgumentPacker.resolveMethod(6994126134999975195L, key);
				try {
					reflectionMethod.invoke(container, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			arguments = ArgumentPacker.pack(null);
			reflectionMethod = ArgumentPacker.resolveMethod(7003090206561589459L, key);
			try {
				return (CompletableFuture) reflectionMethod.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public CompletionStage<Void> showSurveyPrompt() {
		try {
			long key = 36554101534428L;

			Object[] arguments;
			Method reflectionMethod;

			Entity settings = (Entity) ContainerUtil.find(
					(List) ArgumentPacker.resolveField(-6006031424509847614L, key).get(this),
					it -> it instanceof SettingsModel);
			if (settings == null) {
				arguments = ArgumentPacker.pack(
						decodeString(365161020 - (char) -24902, 365161020 - (char) -31541, (int) key),
						key ^ 0x3342f795a59dL, new Object[0]);
				reflectionMethod = ArgumentPacker.resolveMethod(-5799228924214643924L, key);
				String message;
				try {
					message = (String) reflectionMethod.invoke(null, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}

				arguments = ArgumentPacker.pack(ArgumentPacker.resolveField(-6001190854700564074L, key).get(null),
						message, key ^ 0x4955c6ef0c19L, new StartAction[0]);
				reflectionMethod = ArgumentPacker.resolveMethod(-6003287177723555846L, key);
				try {
					reflectionMethod.invoke(this, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}

				arguments = ArgumentPacker.pack(new IllegalArgumentException(message));
				reflectionMethod = ArgumentPacker.resolveMethod(-6007676613400292171L, key);
				try {
					return (CompletableFuture) reflectionMethod.invoke(null, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			arguments = ArgumentPacker.pack(ArgumentPacker.resolveField(-6005559552135460734L, key).get(null),
					key ^ 0x6997aba6e831L, settings);
			reflectionMethod = ArgumentPacker.resolveMethod(-5800264971313610799L, key);
			try {
				reflectionMethod.invoke(this, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			arguments = ArgumentPacker.pack(null);
			reflectionMethod = ArgumentPacker.resolveMethod(-6007828943987206813L, key);
			try {
				return (CompletableFuture) reflectionMethod.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public CompletionStage<Void> checkTrialSurvey() {
		try {
			long key = 85556627660169L;
			long contextKey = key ^ 0x60984a40e835L;
			long reportKey = key ^ 0x57975fc1b64L;
			long resultKey = key ^ 0x6b510965abf4L;
			long stateKey = key ^ 0x289f7fea3059L;
			long scheduleKey = key ^ 0x7ece43256a9aL;
			long packedKey = key ^ 0x517b01f5f65cL;
			int high = (int) (packedKey >>> 32);
			int middle = (int) (packedKey << 32 >>> 48);
			int low = (int) (packedKey << 48 >>> 48);

			Object[] arguments;
			Method reflectionMethod;

			if (ShowTrialSurveyOption.isTrialSurveyEnabled()) {
				arguments = ArgumentPacker.pack(contextKey);
				reflectionMethod = ArgumentPacker.resolveMethod(6914684475650362976L, key);
				ClientContext context;
				try {
					context = (ClientContext) reflectionMethod.invoke(this, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}

				if (context == (ClientContext) ArgumentPacker.resolveField(6913486691030615065L, key).get(null)) {
					SharingController sharing = (SharingController) ContainerUtil.find(
							(List) ArgumentPacker.resolveField(6913912542739506327L, key).get(this),
							it -> it instanceof SharingController);
					arguments = ArgumentPacker.pack(ArgumentPacker.resolveField(6913759391348554711L, key).get(null),
							reportKey, sharing);
					reflectionMethod = ArgumentPacker.resolveMethod(6689038775457090692L, key);
					try {
						reflectionMethod.invoke(this, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}

					arguments = ArgumentPacker.pack(null);
					reflectionMethod = ArgumentPacker.resolveMethod(6902482790232614454L, key);
					try {
						return (CompletableFuture) reflectionMethod.invoke(null, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			}

			arguments = ArgumentPacker.pack(resultKey, ArgumentPacker.resolveField(6916142078267149431L, key).get(null));
			reflectionMethod = ArgumentPacker.resolveMethod(6632552147013334339L, key);
			Object pending;
			try {
				pending = reflectionMethod.invoke(this, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			DeferredResult result = (DeferredResult) pending;

			arguments = ArgumentPacker.pack(stateKey);
			reflectionMethod = ArgumentPacker.resolveMethod(6912366856958787235L, key);
			Object state;
			try {
				state = reflectionMethod.invoke(result, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			boolean accepted = state == (ConsentFlags) ArgumentPacker.resolveField(6684516848005347941L, key).get(null);

			Object status = ArgumentPacker.resolveField(6912410642860082890L, key).get(null);
			arguments = ArgumentPacker.emptyPack();
			reflectionMethod = ArgumentPacker.resolveMethod(6910135781887170535L, key);
			Object current;
			try {
				current = reflectionMethod.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			arguments = ArgumentPacker.pack(status, reportKey, current);
			reflectionMethod = ArgumentPacker.resolveMethod(6689038775457090692L, key);
			try {
				reflectionMethod.invoke(this, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			CompletableFuture future;
			if (accepted) {
				Object target = ArgumentPacker.resolveField(6914636115900195867L, key).get(this);
				arguments = ArgumentPacker.emptyPack();
				reflectionMethod = ArgumentPacker.resolveMethod(6631784728655386062L, key);
				Object value;
				try {
					value = reflectionMethod.invoke(null, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				arguments = ArgumentPacker.pack(scheduleKey, value);
				reflectionMethod = ArgumentPacker.resolveMethod(6914285505390693667L, key);
				try {
					future = (CompletableFuture) reflectionMethod.invoke(target, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} else {
				Object target = ArgumentPacker.resolveField(6914636115900195867L, key).get(this);
				arguments = ArgumentPacker.pack(high, middle, (char) low);
				reflectionMethod = ArgumentPacker.resolveMethod(6914171598577427669L, key);
				try {
					future = (CompletableFuture) reflectionMethod.invoke(target, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			arguments = ArgumentPacker.pack((BiFunction<VersionMarker, Throwable, Void>) (outcome, error) -> {
				try {
					long callbackKey = 28046119649549L;
					long callbackChoiceKey = callbackKey ^ 0x2e57b69984feL;
					long callbackReportKey = callbackKey ^ 0x5128bf6587e0L;
					long callbackDoneKey = callbackKey ^ 0x47400e365e84L;
					long callbackPacked = callbackKey ^ 0x5ed5d1e8267bL;
					int errorHigh = (int) (callbackPacked >>> 32);
					int errorMiddle = (int) (callbackPacked << 32 >>> 48);
					int errorLow = (int) (callbackPacked << 48 >>> 48);

					Object[] handlerArguments;
					Method handler;

					if (error == null) {
						Callback choice;
						if (accepted) {
							choice = (Callback) ArgumentPacker.resolveField(-4360136382056859273L, callbackKey).get(null);
						} else {
							choice = (Callback) ArgumentPacker.resolveField(-4363728482624945682L, callbackKey).get(null);
						}
						handlerArguments = ArgumentPacker.pack(callbackChoiceKey, choice);
						handler = ArgumentPacker.resolveMethod(-4367435551437945402L, callbackKey);
						try {
							handler.invoke(this, handlerArguments);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}

						Object event = ArgumentPacker.resolveField(-4365812631628965298L, callbackKey).get(null);
						handlerArguments = ArgumentPacker.pack(outcome);
						handler = ArgumentPacker.resolveMethod(-4365983885866585495L, callbackKey);
						Object detail;
						try {
							detail = handler.invoke(null, handlerArguments);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						handlerArguments = ArgumentPacker.pack(event, callbackReportKey, detail);
						handler = ArgumentPacker.resolveMethod(-4589052561747177472L, callbackKey);
						try {
							handler.invoke(this, handlerArguments);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}

						handlerArguments = ArgumentPacker.pack(
								ArgumentPacker.resolveField(-4366727980953407929L, callbackKey).get(null), null,
								callbackDoneKey);
						handler = ArgumentPacker.resolveMethod(-4367852442512420378L, callbackKey);
						try {
							handler.invoke(this, handlerArguments);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						return null;
					}

					Object event = ArgumentPacker.resolveField(-4365812631628965298L, callbackKey).get(null);
					handlerArguments = ArgumentPacker.pack(null);
					handler = ArgumentPacker.resolveMethod(-4365983885866585495L, callbackKey);
					Object detail;
					try {
						detail = handler.invoke(null, handlerArguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					handlerArguments = ArgumentPacker.pack(event, callbackReportKey, detail);
					handler = ArgumentPacker.resolveMethod(-4589052561747177472L, callbackKey);
					try {
						handler.invoke(this, handlerArguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}

					Object failure = ArgumentPacker.resolveField(-4366727980953407929L, callbackKey).get(null);
					handlerArguments = ArgumentPacker.pack(errorHigh, error, errorMiddle, (char) errorLow);
					handler = ArgumentPacker.resolveMethod(-4367902281146784181L, callbackKey);
					Object failureDetail;
					try {
						failureDetail = handler.invoke(null, handlerArguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					handlerArguments = ArgumentPacker.pack(failure, callbackReportKey, failureDetail);
					handler = ArgumentPacker.resolveMethod(-4589052561747177472L, callbackKey);
					try {
						handler.invoke(this, handlerArguments);
						return null;
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch (Throwable thrown) {
					throw sneakyThrow(thrown);
				}
			}, ArgumentPacker.resolveField(6914374746050825959L, key).get(this));
			reflectionMethod = ArgumentPacker.resolveMethod(6910175508267257525L, key);
			try {
				return (CompletableFuture) reflectionMethod.invoke(future, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@NotNull
	private static ShareItem createSurveyStep(String label, Supplier action, long key) {
		try {
			Object[] arguments;
			Method reflectionMethod;

			arguments = ArgumentPacker.pack(label, label, action);
			reflectionMethod = ArgumentPacker.resolveMethod(-2130550816586089105L, key);
			ShareItem step;
			try {
				step = (ShareItem) reflectionMethod.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			if (key > 0L && step == null) {
				arguments = ArgumentPacker.pack(7);
				reflectionMethod = ArgumentPacker.resolveMethod(-2130651624050171602L, key);
				try {
					reflectionMethod.invoke(null, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			return step;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private static ShareItem createNamedSurveyStep(String prompt, String actionId,
			Supplier<CompletionStage<Void>> action) {
		return new NamedSurveyStep(action, prompt, actionId);
	}

	@Override
	public void openSurveyPage(long key) {
		try {
			Object[] arguments;
			Method reflectionMethod;

			arguments = ArgumentPacker.pack(key ^ 0x339c48a59689L);
			reflectionMethod = ArgumentPacker.resolveMethod(8342674517160534222L, key);
			Object provider;
			try {
				provider = reflectionMethod.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			arguments = ArgumentPacker.pack(key ^ 0x4867ca59a7e8L);
			reflectionMethod = ArgumentPacker.resolveMethod(8342876471109730883L, key);
			ErrorReporter reporter;
			try {
				reporter = (ErrorReporter) reflectionMethod.invoke(provider, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			arguments = ArgumentPacker.pack(key ^ 0x7eeec3ad84d0L,
					ArgumentPacker.resolveField(8125386691644816795L, key).get(null));
			reflectionMethod = ArgumentPacker.resolveMethod(8300022747932908135L, key);
			Object application;
			try {
				application = reflectionMethod.invoke(this, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			arguments = ArgumentPacker.pack(key ^ 0x22917ada002bL, (ApplicationHandle) application, false);
			reflectionMethod = ArgumentPacker.resolveMethod(8342810962994517281L, key);
			String url;
			try {
				url = (String) reflectionMethod.invoke(reporter, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			BrowserUtil.browse(url);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Throws the exception for a missing required argument; index 7 is a missing result.
	private static void formatError(int index) {
		long key = 59642842942486L;

		String format;
		if (index == 7) {
			format = decodeString(1367846520 + (char) -17714, 1367846520 + (char) -21373, (int) key);
		} else {
			format = decodeString(1367846520 + (char) -17711, -1367846520 - 30614, (int) key);
		}

		Object[] formatArguments = new Object[index == 7 ? 2 : 3];

		switch (index) {
		case 1:
			formatArguments[0] = decodeString(1367846520 + (char) -17716, -1367846520 - 24799, (int) key);
			break;
		case 2:
			formatArguments[0] = decodeString(1367846520 + (char) -17715, 1367846520 + (char) -16448, (int) key);
			break;
		case 3:
			formatArguments[0] = decodeString(1367846520 + (char) -17718, -1367846520 + -(char) -15033, (int) key);
			break;
		case 4:
			formatArguments[0] = decodeString(1367846520 + (char) -17717, -1367846520 - 30090, (int) key);
			break;
		case 5:
			formatArguments[0] = decodeString(1367846520 + (char) -17720, -1367846520 + -(char) -23114, (int) key);
			break;
		case 6:
			formatArguments[0] = decodeString(1367846520 + (char) -17719, -1367846520 + -(char) -15134, (int) key);
			break;
		case 7:
			formatArguments[0] = decodeString(1367846520 + (char) -17690, -1367846520 - 31776, (int) key);
			break;
		default:
			formatArguments[0] = decodeString(1367846520 + (char) -17713, 1367846520 + 24330, (int) key);
			break;
		}

		if (index == 7) {
			formatArguments[1] = decodeString(1367846520 + (char) -17692, 1367846520 + (char) -16190, (int) key);
		} else {
			formatArguments[1] = decodeString(1367846520 + (char) -17689, -1367846520 - 22856, (int) key);
		}

		switch (index) {
		case 6:
			formatArguments[2] = decodeString(1367846520 + (char) -17694, -1367846520 + -(char) -20027, (int) key);
			break;
		case 7:
			break;
		default:
			formatArguments[2] = decodeString(1367846520 + (char) -17691, 1367846520 + 27794, (int) key);
			break;
		}

		String message = String.format(format, formatArguments);
		if (index == 7) {
			throw new IllegalStateException(message);
		}
		throw new IllegalArgumentException(message);
	}

	// Decrypts an entry of the string table on first use and caches it.
	private static String decodeString(int id, int salt, int key) {
		int index = (id ^ key ^ 0xffffe558) & 0xffff;
		if (decryptedStrings[index] == null) {
			char[] chars = encryptedStrings[index].toCharArray();
			int seed;
			switch (chars[0] & 0xff) {
			case 0: seed = 124; break;
			case 1: seed = 115; break;
			case 2: seed = 239; break;
			case 3: seed = 12; break;
			case 4: seed = 138; break;
			case 5: seed = 141; break;
			case 6: seed = 184; break;
			case 7: seed = 222; break;
			case 8: seed = 68; break;
			case 9: seed = 150; break;
			case 10: seed = 242; break;
			case 11: seed = 89; break;
			case 12: seed = 15; break;
			case 13: seed = 200; break;
			case 14: seed = 191; break;
			case 15: seed = 44; break;
			case 16: seed = 1; break;
			case 17: seed = 135; break;
			case 18: seed = 123; break;
			case 19: seed = 125; break;
			case 20: seed = 6; break;
			case 21: seed = 36; break;
			case 22: seed = 204; break;
			case 23: seed = 129; break;
			case 24: seed = 174; break;
			case 25: seed = 194; break;
			case 26: seed = 154; break;
			case 27: seed = 58; break;
			case 28: seed = 112; break;
			case 29: seed = 105; break;
			case 30: seed = 168; break;
			case 31: seed = 160; break;
			case 32: seed = 0; break;
			case 33: seed = 173; break;
			case 34: seed = 249; break;
			case 35: seed = 215; break;
			case 36: seed = 88; break;
			case 37: seed = 3; break;
			case 38: seed = 117; break;
			case 39: seed = 83; break;
			case 40: seed = 244; break;
			case 41: seed = 85; break;
			case 42: seed = 5; break;
			case 43: seed = 157; break;
			case 44: seed = 8; break;
			case 45: seed = 20; break;
			case 46: seed = 66; break;
			case 47: seed = 92; break;
			case 48: seed = 188; break;
			case 49: seed = 102; break;
			case 50: seed = 167; break;
			case 51: seed = 255; break;
			case 52: seed = 80; break;
			case 53: seed = 153; break;
			case 54: seed = 177; break;
			case 55: seed = 235; break;
			case 56: seed = 37; break;
			case 57: seed = 225; break;
			case 58: seed = 46; break;
			case 59: seed = 101; break;
			case 60: seed = 254; break;
			case 61: seed = 149; break;
			case 62: seed = 145; break;
			case 63: seed = 163; break;
			case 64: seed = 122; break;
			case 65: seed = 227; break;
			case 66: seed = 144; break;
			case 67: seed = 84; break;
			case 68: seed = 205; break;
			case 69: seed = 172; break;
			case 70: seed = 221; break;
			case 71: seed = 151; break;
			case 72: seed = 100; break;
			case 73: seed = 165; break;
			case 74: seed = 53; break;
			case 75: seed = 170; break;
			case 76: seed = 70; break;
			case 77: seed = 164; break;
			case 78: seed = 216; break;
			case 79: seed = 212; break;
			case 80: seed = 98; break;
			case 81: seed = 133; break;
			case 82: seed = 232; break;
			case 83: seed = 113; break;
			case 84: seed = 142; break;
			case 85: seed = 32; break;
			case 86: seed = 49; break;
			case 87: seed = 130; break;
			case 88: seed = 22; break;
			case 89: seed = 103; break;
			case 90: seed = 110; break;
			case 91: seed = 146; break;
			case 92: seed = 43; break;
			case 93: seed = 182; break;
			case 94: seed = 78; break;
			case 95: seed = 240; break;
			case 96: seed = 197; break;
			case 97: seed = 7; break;
			case 98: seed = 128; break;
			case 99: seed = 73; break;
			case 100: seed = 199; break;
			case 101: seed = 202; break;
			case 102: seed = 38; break;
			case 103: seed = 231; break;
			case 104: seed = 208; break;
			case 105: seed = 179; break;
			case 106: seed = 192; break;
			case 107: seed = 21; break;
			case 108: seed = 233; break;
			case 109: seed = 211; break;
			case 110: seed = 4; break;
			case 111: seed = 196; break;
			case 112: seed = 13; break;
			case 113: seed = 178; break;
			case 114: seed = 175; break;
			case 115: seed = 190; break;
			case 116: seed = 237; break;
			case 117: seed = 59; break;
			case 118: seed = 223; break;
			case 119: seed = 19; break;
			case 120: seed = 236; break;
			case 121: seed = 107; break;
			case 122: seed = 155; break;
			case 123: seed = 106; break;
			case 124: seed = 87; break;
			case 125: seed = 243; break;
			case 126: seed = 26; break;
			case 127: seed = 137; break;
			case 128: seed = 120; break;
			case 129: seed = 30; break;
			case 130: seed = 126; break;
			case 131: seed = 24; break;
			case 132: seed = 132; break;
			case 133: seed = 214; break;
			case 134: seed = 69; break;
			case 135: seed = 139; break;
			case 136: seed = 229; break;
			case 137: seed = 23; break;
			case 138: seed = 206; break;
			case 139: seed = 220; break;
			case 140: seed = 207; break;
			case 141: seed = 60; break;
			case 142: seed = 136; break;
			case 143: seed = 166; break;
			case 144: seed = 234; break;
			case 145: seed = 158; break;
			case 146: seed = 72; break;
			case 147: seed = 11; break;
			case 148: seed = 187; break;
			case 149: seed = 96; break;
			case 150: seed = 147; break;
			case 151: seed = 195; break;
			case 152: seed = 203; break;
			case 153: seed = 180; break;
			case 154: seed = 250; break;
			case 155: seed = 18; break;
			case 156: seed = 193; break;
			case 157: seed = 127; break;
			case 158: seed = 56; break;
			case 159: seed = 90; break;
			case 160: seed = 181; break;
			case 161: seed = 9; break;
			case 162: seed = 230; break;
			case 163: seed = 61; break;
			case 164: seed = 71; break;
			case 165: seed = 62; break;
			case 166: seed = 213; break;
			case 167: seed = 29; break;
			case 168: seed = 224; break;
			case 169: seed = 93; break;
			case 170: seed = 176; break;
			case 171: seed = 148; break;
			case 172: seed = 16; break;
			case 173: seed = 64; break;
			case 174: seed = 76; break;
			case 175: seed = 95; break;
			case 176: seed = 50; break;
			case 177: seed = 74; break;
			case 178: seed = 217; break;
			case 179: seed = 35; break;
			case 180: seed = 28; break;
			case 181: seed = 247; break;
			case 182: seed = 57; break;
			case 183: seed = 241; break;
			case 184: seed = 31; break;
			case 185: seed = 116; break;
			case 186: seed = 104; break;
			case 187: seed = 39; break;
			case 188: seed = 252; break;
			case 189: seed = 131; break;
			case 190: seed = 201; break;
			case 191: seed = 169; break;
			case 192: seed = 246; break;
			case 193: seed = 48; break;
			case 194: seed = 52; break;
			case 195: seed = 119; break;
			case 196: seed = 54; break;
			case 197: seed = 209; break;
			case 198: seed = 140; break;
			case 199: seed = 121; break;
			case 200: seed = 81; break;
			case 201: seed = 2; break;
			case 202: seed = 99; break;
			case 203: seed = 47; break;
			case 204: seed = 228; break;
			case 205: seed = 108; break;
			case 206: seed = 251; break;
			case 207: seed = 210; break;
			case 208: seed = 183; break;
			case 209: seed = 152; break;
			case 210: seed = 91; break;
			case 211: seed = 33; break;
			case 212: seed = 109; break;
			case 213: seed = 171; break;
			case 214: seed = 253; break;
			case 215: seed = 55; break;
			case 216: seed = 40; break;
			case 217: seed = 161; break;
			case 218: seed = 114; break;
			case 219: seed = 63; break;
			case 220: seed = 245; break;
			case 221: seed = 67; break;
			case 222: seed = 159; break;
			case 223: seed = 238; break;
			case 224: seed = 226; break;
			case 225: seed = 162; break;
			case 226: seed = 156; break;
			case 227: seed = 34; break;
			case 228: seed = 111; break;
			case 229: seed = 42; break;
			case 230: seed = 185; break;
			case 231: seed = 94; break;
			case 232: seed = 189; break;
			case 233: seed = 10; break;
			case 234: seed = 86; break;
			case 235: seed = 143; break;
			case 236: seed = 41; break;
			case 237: seed = 14; break;
			case 238: seed = 25; break;
			case 239: seed = 198; break;
			case 240: seed = 82; break;
			case 241: seed = 218; break;
			case 242: seed = 186; break;
			case 243: seed = 51; break;
			case 244: seed = 118; break;
			case 245: seed = 77; break;
			case 246: seed = 75; break;
			case 247: seed = 27; break;
			case 248: seed = 79; break;
			case 249: seed = 45; break;
			case 250: seed = 134; break;
			case 251: seed = 17; break;
			case 252: seed = 97; break;
			case 253: seed = 248; break;
			case 254: seed = 219; break;
			default: seed = 65; break;
			}
			int mixed = salt ^ key;
			int evenKey = (mixed & 0xff) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			decryptedStrings[index] = new String(chars).intern();
		}
		return decryptedStrings[index];
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
