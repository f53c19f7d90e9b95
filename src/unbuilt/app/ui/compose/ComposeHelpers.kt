// Members of app/ui/compose/ComposeHelpers.kt moved aside (composer-level composables);
// see src/unbuilt/README.md. Their ordinary forms live where their callers look for them.

    // Label above a rounded value box with a trailing icon button
    @JvmStatic
    fun labeledValueRow(value: String, onAction: W2.a_2, composer: P.p_2, changed: Int) {
        composer.S(1448198181)
        // Each parameter owns a 3-bit slot in changed, starting at bit 1: value uses bits 1-3,
        // onAction bits 4-6. A zero slot means the caller did not know, so the argument is
        // compared here and 4 (differs) or 2 (same) is filled in.
        val dirty = if ((changed and 6) == 0) (if (composer.f(value)) 4 else 2) or changed else changed
        val flags = if ((changed and 0x30) == 0) dirty or (if (composer.h(onAction)) 32 else 16) else dirty
        // Masking with 0x13 keeps bit 0 and the low bit of both slots; 18 is 2 + 16, both
        // arguments the same with bit 0 clear, and only then, if composer.x() allows it, is the
        // body skipped.
        if ((flags and 0x13) == 18 && composer.x()) {
            composer.L()
        } else {
            val spacing = 4f
            val verticalSpacing = w.h_2(spacing)
            val modifier: b0.l_2 = b0.l_2.a
            val columnPolicy: w.r_2 = w.q_2.a(verticalSpacing, b0.b_2.o, composer, 6)
            val columnKeyHash = composer.P_3
            val columnLocals: l0_2 = composer.m()
            val columnModifier: b0.o_2 = b0.a_2.d(composer, modifier)
            val factory: z0.i = z0.j_2.b
            // A layout node follows. composer.O is true while inserting, so the node is created
            // from factory; otherwise the existing one is reused through d0().
            composer.U()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.d0()
            }
            val setMeasurePolicy: z0.h_2 = z0.j_2.f
            P.d_2.R(composer, setMeasurePolicy, columnPolicy)
            val setLocals: z0.h_2 = z0.j_2.e
            P.d_2.R(composer, setLocals, columnLocals)
            val setKeyHash: z0.h_2 = z0.j_2.g
            // The key hash is written only on insertion or when the stored value differs.
            if (composer.O || composer.G() != columnKeyHash) {
                Z_2.q(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier: z0.h_2 = z0.j_2.d
            P.d_2.R(composer, setModifier, columnModifier)
            val label = a.a_2.T(syletor.droid.R.string.shizuku_command_label, composer)
            val localTypography: V0_2 = O3_2.a
            val labelStyle: K_2 = (composer.k(localTypography) as N3_2).n
            val localColors: V0_2 = e0_2.a
            F3_2.b(label, null, (composer.k(localColors) as c0_2).s_3, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, labelStyle, composer, 0, 0, 65530)
            val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
            val corner = 8f
            val boxModifier: b0.o_2 = androidx.compose.foundation.layout.b_2.k(
                androidx.compose.foundation.a_2.a(
                    Q.s_2.u(fillMaxWidth, B.e_2.a(corner)), (composer.k(localColors) as c0_2).r, i0.J_2.a
                ), 12f, spacing, 0f, spacing, 4
            )
            val centerVertically: b0.f_2 = b0.b_2.n
            val rowPolicy: d0_2 = w.c0_2.b(w.h_2(corner), centerVertically, composer, 54)
            val rowKeyHash = composer.P_3
            val rowLocals: l0_2 = composer.m()
            val rowModifier: b0.o_2 = b0.a_2.d(composer, boxModifier)
            composer.U()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.d0()
            }
            P.d_2.R(composer, setMeasurePolicy, rowPolicy)
            P.d_2.R(composer, setLocals, rowLocals)
            if (composer.O || composer.G() != rowKeyHash) {
                Z_2.q(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            P.d_2.R(composer, setModifier, rowModifier)
            val rowScope: f0_2 = f0_2.a
            val valueStyle: K_2 = (composer.k(localTypography) as N3_2).l
            val monospace: N0.m_2 = N0.q_2.c
            // flags and 0xe hands value's slot on as the first-argument slot of the text call.
            F3_2.b(value, rowScope.a(modifier, true), 0L, 0L, null, null, monospace, 0L, null, null, 0L, 2, false, 1,
                0, null, valueStyle, composer, flags and 0xe, 3120, 55228)
            K.V0_2.f(onAction, null, false, null, null, TalviTixSlots.actionIcon, composer,
                ((flags shr 3) and 0xe) or 0x30000)
            // Two node ends, inner row first and then the column, matching the two U() calls
            // above.
            composer.p(true)
            composer.p(true)
        }
        // composer.r() is null when nothing needs restarting; otherwise the scope keeps
        // SettingsRecompose with the same arguments. The number passed differs per caller: 2 here,
        // 5 in talviTixCard, 1 in talviTixSettingsScreen.
        val scope: p0_2? = composer.r()
        if (scope != null) {
            scope.d = SettingsRecompose(changed, 2, onAction, value)
        }
    }

    // Clip sync settings screen with a back action in the top bar
    @JvmStatic
    fun talviTixSettingsScreen(onBack: W2.a_2, viewModel: TalviTixViewModel?, composer: P.p_2, changed: Int) {
        composer.S(1424546777)
        val dirty = if ((changed and 6) == 0) (if (composer.h(onBack)) 4 else 2) or changed else changed
        val resolvedViewModel: TalviTixViewModel?
        if (((if ((changed and 0x30) == 0) dirty or 0x10 else dirty) and 0x13) == 18 && composer.x()) {
            composer.L()
            resolvedViewModel = viewModel
        } else {
            composer.N()
            if ((changed and 1) != 0 && !composer.w()) {
                composer.L()
                resolvedViewModel = viewModel
            } else {
                composer.R(1729797275)
                val owner: androidx.lifecycle.e0_2 = O1.b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras: N1.b_2 = if (owner is androidx.lifecycle.k_2) owner.a() else N1.a_2.b
                val created: ViewModel = Y2.a_2.k0(TalviTixViewModel::class, owner, extras, composer)
                composer.p(false)
                resolvedViewModel = created as TalviTixViewModel
            }
            composer.q()
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            val title = a.a_2.T(syletor.droid.R.string.shizuku_start_command, composer)
            z2_2.a(null, X.f_2.b(-1371719523, UiCallback(onBack, 1), composer), null, null, null, 0, 0L, 0L, null,
                X.f_2.b(-297988760, SettingsCardContent(title, resolvedViewModel, context, 0), composer), composer,
                805306416, 509)
        }
        val scope: p0_2? = composer.r()
        if (scope != null) {
            scope.d = SettingsRecompose(changed, 1, onBack, resolvedViewModel)
        }
    }

    // Screen with one tab per MainTab entry
    @JvmStatic
    fun tabsScreen(selectedTab: Int, onTabSelected: W2.c_2, composer: P.p_2, changed: Int) {
        composer.S(-2078192096)
        val dirty = if ((changed and 6) == 0) (if (composer.d(selectedTab)) 4 else 2) or changed else changed
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.h(onTabSelected)) 32 else 16) else dirty) and 0x13) ==
            18 && composer.x()
        ) {
            composer.L()
        } else {
            composer.Q(17643576)
            // MainTab values are remembered with no key, so the list is built on first composition
            // only.
            var remembered = composer.G()
            if (remembered === P.l_2.a) {
                remembered = l_2.l0(MainTab.values())
                composer.a0(remembered)
            }
            val tabs = remembered as List<*>
            composer.p(false)
            // tabs[index] must stay within 0..getLastIndex(tabs); those are the bounds given to
            // P2.f_2.p.
            val index = P2.f_2.p(selectedTab, 0, getLastIndex(tabs))
            val tab = tabs[index] as MainTab
            z2_2.a(null, null, null, null, null, 0, 0L, 0L, null,
                X.f_2.b(-1364912785, TabContent(index, tab, tabs, onTabSelected), composer), composer, 805306368, 511)
        }
        val scope: p0_2? = composer.r()
        if (scope != null) {
            scope.d = TabsRecompose(selectedTab, changed, onTabSelected)
        }
    }

// Members of app/ui/compose/ComposeHelpers.kt (object ComposeHelpers), cut; see src/unbuilt/README.md.

    // Clickable card for one notification history entry
    @JvmStatic
    fun notificationHistoryCard(entity: NotificationHistoryEntity, onDelete: W2.a_2, composer: P.p_2, changed: Int) {
        composer.S(-1870396158)
        var dirty = if ((changed and 6) == 0) (if (composer.f(entity)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(onDelete)) 32 else 16)
        }
        if ((dirty and 0x13) == 18 && composer.x()) {
            composer.L()
        } else {
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
            composer.Q(-1056094013)
            // (dirty and 0xe) == 4 means entity differs, so the click action is rebuilt when
            // entity or context changes; onDelete is not captured by it and is not a key.
            val invalid = ((dirty and 0xe) == 4) or composer.h(context)
            var remembered = composer.G()
            if (invalid || remembered === P.l_2.a) {
                remembered = OpenNotificationAction(context, entity, 1)
                composer.a0(remembered)
            }
            val onClick = remembered as W2.a_2
            composer.p(false)
            K.V0_2.d(androidx.compose.foundation.a_2.d(fillMaxWidth, false, null, onClick, 7), null, null, null, null,
                X.f_2.b(195121360, NotificationCardContent(entity, onDelete, 1), composer), composer, 196608, 30)
        }
        val scope: p0_2? = composer.r()
        if (scope != null) {
            scope.d = NotificationCardRecompose(entity, onDelete, changed, 1)
        }
    }

    // History list, or a centered placeholder text when there are no entries
    @JvmStatic
    fun historyList(modifier: b0.o_2?, viewModel: HistoryViewModel, composer: P.p_2, changed: Int) {
        composer.S(-1470316528)
        // Setting both bits of the modifier slot makes it count as same, so it never prevents a
        // skip.
        val dirty = changed or 6
        val resolvedModifier: b0.o_2?
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.h(viewModel)) 32 else 16) else dirty) and 0x13) == 18 &&
            composer.x()
        ) {
            composer.L()
            resolvedModifier = modifier
        } else {
            composer.N()
            // When defaults are applied, b0.l_2.a takes the place of modifier; with bit 0 set and
            // composer.w() false the given one is kept.
            if ((changed and 1) != 0 && !composer.w()) {
                composer.L()
                resolvedModifier = modifier
            } else {
                resolvedModifier = b0.l_2.a
            }
            composer.q()
            val entries: U0_2 = P.d_2.v(viewModel.entries, composer)
            composer.Q(1164348658)
            // The group opened by Q is closed on both paths: inside the empty branch before it
            // returns, or right after it.
            if ((entries.value as List<*>).isEmpty()) {
                val boxModifier = resolvedModifier!!.f(androidx.compose.foundation.layout.c_2.c)
                val boxPolicy: F_2 = w.o_2.e(b0.b_2.h, false)
                val keyHash = composer.P_3
                val locals: l0_2 = composer.m()
                val materialized: b0.o_2 = b0.a_2.d(composer, boxModifier)
                val factory: z0.i = z0.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                P.d_2.R(composer, z0.j_2.f, boxPolicy)
                P.d_2.R(composer, z0.j_2.e, locals)
                val setKeyHash: z0.h_2 = z0.j_2.g
                if (composer.O || composer.G() != keyHash) {
                    Z_2.q(keyHash, composer, keyHash, setKeyHash)
                }
                P.d_2.R(composer, z0.j_2.d, materialized)
                F3_2.b(a.a_2.T(syletor.droid.R.string.history_empty, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 0, 0, 131070)
                composer.p(true)
                composer.p(false)
                // The early return bypasses the registration at the end, so the empty branch
                // registers its own, with 0 as the last argument instead of 1.
                val emptyScope: p0_2? = composer.r()
                if (emptyScope != null) {
                    emptyScope.d = HistoryListRecompose(resolvedModifier, viewModel, changed, 0)
                }
                return
            }
            composer.p(false)
            val listModifier = resolvedModifier!!.f(androidx.compose.foundation.layout.c_2.c)
            val padding = 16f
            val contentPadding = w.Y_2(padding, padding, padding, padding)
            val itemSpacing = w.h_2(12f)
            composer.Q(1164360658)
            // The list content callback is rebuilt when the entries state object or viewModel
            // changes.
            val invalid = composer.f(entries) or composer.h(viewModel)
            var remembered = composer.G()
            if (invalid || remembered === P.l_2.a) {
                remembered = ScreenCallback(entries, 7, viewModel)
                composer.a0(remembered)
            }
            val content = remembered as W2.c_2
            composer.p(false)
            w0.a_2.a(listModifier, null, contentPadding, false, itemSpacing, null, null, false, content, composer, 24960,
                234)
        }
        val scope: p0_2? = composer.r()
        if (scope != null) {
            scope.d = HistoryListRecompose(resolvedModifier, viewModel, changed, 1)
        }
    }


// The setup wizard's members of app/ui/compose/ComposeHelpers.kt (object ComposeHelpers), cut; see src/unbuilt/README.md.

    // Card showing the clip sync state during onboarding
    @JvmStatic
    fun talviTixCard(title: String, viewModel: TalviTixViewModel, composer: P.p_2, changed: Int) {
        composer.S(-567791238)
        val dirty = if ((changed and 6) == 0) (if (composer.f(title)) 4 else 2) or changed else changed
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.h(viewModel)) 32 else 16) else dirty) and 0x13) == 18 &&
            composer.x()
        ) {
            composer.L()
        } else {
            val deviceList: b0_2 = P.d_2.v(viewModel.deviceList, composer)
            val connection: b0_2 = P.d_2.v(viewModel.connectionStatus, composer)
            composer.Q(1775544656)
            // Both states are remembered without keys and keep their values across recompositions;
            // the selection starts null and the text empty. P.l_2.a marks a slot that holds
            // nothing yet.
            var firstRemembered = composer.G()
            val empty: P.V_2 = P.l_2.a
            val policy: P.V_2 = P.V_2.i
            if (firstRemembered === empty) {
                firstRemembered = P.d_2.K(null, policy)
                composer.a0(firstRemembered)
            }
            val selectedState = firstRemembered as b0_2
            composer.p(false)
            composer.Q(1775547059)
            var secondRemembered = composer.G()
            if (secondRemembered === empty) {
                secondRemembered = P.d_2.K("", policy)
                composer.a0(secondRemembered)
            }
            val textState = secondRemembered as b0_2
            composer.p(false)
            K.V0_2.d(
                androidx.compose.foundation.layout.c_2.a, null, null, null, null,
                X.f_2.b(
                    781249004,
                    TalviTixCardContent(title, viewModel, deviceList, connection, selectedState, textState),
                    composer
                ), composer, 196614, 30
            )
        }
        val scope: p0_2? = composer.r()
        if (scope != null) {
            scope.d = SettingsRecompose(changed, 5, viewModel, title)
        }
    }

    // Card for a single permission with its icon, texts and action
    @JvmStatic
    fun permissionCard(
        icon: o0.e_2,
        title: Int,
        description: Int,
        granted: Boolean,
        required: Boolean,
        actionLabel: String,
        onAction: W2.a_2,
        composer: P.p_2,
        changed: Int
    ) {
        composer.S(1187291066)
        var dirty = if ((changed and 6) == 0) (if (composer.f(icon)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(title)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.d(description)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.g(granted)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.g(required)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.f(actionLabel)) 131072 else 65536)
        }
        // Seven slots. 599186 is 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288, every slot marked
        // same, and 0x92493 adds bit 0 to the mask, so skipping needs all seven unchanged and bit
        // 0 clear.
        if (((if ((0x180000 and changed) == 0) dirty or (if (composer.h(onAction)) 1048576 else 524288) else dirty) and
                0x92493) == 599186 && composer.x()
        ) {
            composer.L()
        } else {
            K.V0_2.d(
                androidx.compose.foundation.layout.c_2.a, null, null, null, null,
                X.f_2.b(
                    -854850936,
                    PermissionCardContent(description, required, onAction, icon, title, granted, actionLabel),
                    composer
                ), composer, 196614, 30
            )
        }
        val scope: p0_2? = composer.r()
        if (scope != null) {
            scope.d = PermissionCardRecompose(icon, title, description, granted, required, actionLabel, onAction,
                changed)
        }
    }

    // Row with the back, skip and next buttons of the onboarding flow
    @JvmStatic
    fun onboardingNavigation(
        stepIndex: Int,
        required: Boolean,
        completed: Boolean,
        isLast: Boolean,
        onBack: W2.a_2,
        onSkip: W2.a_2,
        onNext: W2.a_2,
        composer: P.p_2,
        changed: Int
    ) {
        composer.S(-816063881)
        var dirty = if ((changed and 6) == 0) (if (composer.d(stepIndex)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.g(required)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.g(completed)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.g(isLast)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.h(onBack)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onSkip)) 131072 else 65536)
        }
        val flags = if ((0x180000 and changed) == 0) dirty or (if (composer.h(onNext)) 1048576 else 524288) else dirty
        // Same seven-slot test as in permissionCard: 599186 means every argument is unchanged.
        if ((flags and 0x92493) == 599186 && composer.x()) {
            composer.L()
        } else {
            val modifier: b0.l_2 = b0.l_2.a
            val paddedModifier: b0.o_2 =
                androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.a, 16f)
            val rowPolicy: d0_2 = w.c0_2.b(w.h_2(8f), b0.b_2.n, composer, 54)
            val keyHash = composer.P_3
            val locals: l0_2 = composer.m()
            val rowModifier: b0.o_2 = b0.a_2.d(composer, paddedModifier)
            val factory: z0.i = z0.j_2.b
            composer.U()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.d0()
            }
            P.d_2.R(composer, z0.j_2.f, rowPolicy)
            P.d_2.R(composer, z0.j_2.e, locals)
            val setKeyHash: z0.h_2 = z0.j_2.g
            if (composer.O || composer.G() != keyHash) {
                Z_2.q(keyHash, composer, keyHash, setKeyHash)
            }
            P.d_2.R(composer, z0.j_2.d, rowModifier)
            val rowScope: f0_2 = f0_2.a
            // The Q/p(false) pair is emitted even when no button is shown, so the group layout is
            // the same on every step.
            composer.Q(983887034)
            // Back appears only after the first step. onBack is the fifth parameter with its slot
            // at bits 13-15, so shr 12 aligns it to bits 1-3.
            if (stepIndex > 0) {
                K.V0_2.h(onBack, null, false, null, null, null, null, null, null, OnboardingSlots.backButtonContent,
                    composer, ((flags shr 12) and 0xe) or 0x30000000, 510)
            }
            composer.p(false)
            w.c_2.a(composer, rowScope.a(modifier, true))
            composer.Q(983893283)
            // Skip is offered only for an optional step that is not yet completed; onSkip's slot
            // is bits 16-18, hence shr 15.
            if (!completed && !required) {
                K.V0_2.i(onSkip, null, false, null, null, null, null, null, null, OnboardingSlots.skipButtonContent,
                    composer, ((flags shr 15) and 0xe) or 0x30000000, 510)
            }
            composer.p(false)
            // Next is enabled once the step is completed, and always for an optional step;
            // onNext's slot is bits 19-21, hence shr 18.
            K.V0_2.b(onNext, null, completed || !required, null, null, null, null, null, null,
                X.f_2.b(307734179, NextButtonLabel(isLast), composer), composer,
                ((flags shr 18) and 0xe) or 0x30000000, 506)
            composer.p(true)
        }
        val scope: p0_2? = composer.r()
        if (scope != null) {
            scope.d = NavigationRowRecompose(stepIndex, required, completed, isLast, onBack, onSkip, onNext, changed)
        }
    }

    // Onboarding flow; decides per step whether it is complete
    @JvmStatic
    fun onboardingScreen(
        onFinish: W2.a_2,
        onShizukuSetup: W2.a_2,
        permissionsViewModel: PermissionsViewModel?,
        talviTixViewModel: TalviTixViewModel?,
        rulesViewModel: RulesViewModel?,
        composer: P.p_2,
        changed: Int
    ) {
        composer.S(437733796)
        var dirty = if ((changed and 6) == 0) (if (composer.h(onFinish)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(onShizukuSetup)) 32 else 16)
        }
        // The three view model slots are set to same (0x80, 0x400, 0x2000) without comparing, so
        // only onFinish and onShizukuSetup can prevent a skip; 9362 is 2 + 16 + 128 + 1024 + 8192.
        if ((changed and 0x180) == 0) {
            dirty = dirty or 0x80
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or 0x400
        }
        val permissions: PermissionsViewModel?
        val talviTix: TalviTixViewModel?
        val rules: RulesViewModel?
        if (((if ((changed and 0x6000) == 0) dirty or 0x2000 else dirty) and 0x2493) == 9362 && composer.x()) {
            composer.L()
            permissions = permissionsViewModel
            talviTix = talviTixViewModel
            rules = rulesViewModel
        } else {
            composer.N()
            val permissionsVm: PermissionsViewModel?
            val talviTixVm: TalviTixViewModel?
            if ((changed and 1) != 0 && !composer.w()) {
                composer.L()
                permissionsVm = permissionsViewModel
                talviTixVm = talviTixViewModel
                rules = rulesViewModel
            } else {
                // Each lookup opens its own group that the following p(false) closes; keeping the
                // three in this order keeps the group sequence identical between compositions.
                composer.R(1729797275)
                val permissionsOwner: androidx.lifecycle.e0_2 = O1.b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // Owners of type androidx.lifecycle.k_2 supply their own extras; any other owner
                // gets N1.a_2.b.
                val permissionsExtras: N1.b_2 =
                    if (permissionsOwner is androidx.lifecycle.k_2) permissionsOwner.a() else N1.a_2.b
                val createdPermissions: ViewModel =
                    Y2.a_2.k0(PermissionsViewModel::class, permissionsOwner, permissionsExtras, composer)
                composer.p(false)
                permissionsVm = createdPermissions as PermissionsViewModel
                composer.R(1729797275)
                val talviTixOwner: androidx.lifecycle.e0_2 = O1.b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val talviTixExtras: N1.b_2 =
                    if (talviTixOwner is androidx.lifecycle.k_2) talviTixOwner.a() else N1.a_2.b
                val createdTalviTix: ViewModel =
                    Y2.a_2.k0(TalviTixViewModel::class, talviTixOwner, talviTixExtras, composer)
                composer.p(false)
                talviTixVm = createdTalviTix as TalviTixViewModel
                composer.R(1729797275)
                val rulesOwner: androidx.lifecycle.e0_2 = O1.b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val rulesExtras: N1.b_2 = if (rulesOwner is androidx.lifecycle.k_2) rulesOwner.a() else N1.a_2.b
                val createdRules: ViewModel = Y2.a_2.k0(RulesViewModel::class, rulesOwner, rulesExtras, composer)
                composer.p(false)
                rules = createdRules as RulesViewModel
            }
            composer.q()
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            // A null view model passed in while the defaults are kept fails here with
            // NullPointerException.
            val statusState: U0_2 = P.d_2.v(permissionsVm!!.permissionStatus, composer)
            val backupFolderState: b0_2 = P.d_2.v(permissionsVm.backupFolder, composer)
            val deviceNameState: U0_2 = P.d_2.v(permissionsVm.deviceName, composer)
            val shizukuState: U0_2 = P.d_2.v(permissionsVm.shizukuGranted, composer)
            val pairedState: U0_2 = P.d_2.v(talviTixVm!!.paired, composer)
            val serviceStatus: U0_2 = P.d_2.v(talviTixVm.serviceState, composer)
            val stepIndexState: b0_2 = P.d_2.v(permissionsVm.currentStep, composer)
            val lifecycleOwner = composer.k(M1.b_2.a) as androidx.lifecycle.w_2
            // The lifecycle callback is rebuilt when permissionsVm or lifecycleOwner changes, and
            // kept otherwise.
            composer.Q(-698489597)
            val observerInvalid = composer.h(permissionsVm) or composer.h(lifecycleOwner)
            var observer = composer.G()
            val empty: P.V_2 = P.l_2.a
            if (observerInvalid || observer === empty) {
                observer = ScreenCallback(lifecycleOwner, 6, permissionsVm)
                composer.a0(observer)
            }
            val lifecycleEffect = observer as W2.c_2
            composer.p(false)
            P.d_2.c(lifecycleOwner, lifecycleEffect, composer)
            val permissionContract = f.a_2(1)
            composer.Q(-698477082)
            val permissionInvalid = composer.h(permissionsVm)
            var permissionResult = composer.G()
            if (permissionInvalid || permissionResult === empty) {
                permissionResult = PermissionCallback(5, permissionsVm)
                composer.a0(permissionResult)
            }
            val onPermissionResult = permissionResult as W2.c_2
            composer.p(false)
            val permissionLauncher: c.f_2 = Q.p_2.Q(permissionContract, onPermissionResult, composer)
            val rulesContract = f.a_2(0)
            composer.Q(-698471932)
            val rulesInvalid = composer.h(rules)
            var rulesResult = composer.G()
            if (rulesInvalid || rulesResult === empty) {
                rulesResult = RulesResultCallback(rules, 0)
                composer.a0(rulesResult)
            }
            val onRulesResult = rulesResult as W2.c_2
            composer.p(false)
            val rulesLauncher: c.f_2 = Q.p_2.Q(rulesContract, onRulesResult, composer)
            val steps = OnboardingStep.steps
            // stepIndexState must hold a valid index into OnboardingStep.steps; any other value
            // throws from the list read.
            val step = steps[(stepIndexState.value as Number).toInt()] as OnboardingStep
            val status = statusState.value as PermissionStatus
            val backupFolder = backupFolderState.value as String?
            val deviceName = deviceNameState.value as String?
            val paired = pairedState.value as Boolean
            val shizukuGranted = shizukuState.value as Boolean
            // Readiness of the sync service is only the default; step 8 keeps it and every other
            // step replaces it.
            var completed = (serviceStatus.value as SyncState) == SyncState.Ready
            // An ordinal above 8 throws K2.d_2, so a new step needs its own branch here.
            when (step.ordinal) {
                0 -> completed = status.notificationAccess
                // Before API 33 there is no runtime notification permission to request, so the
                // step counts as done.
                1 -> completed = status.postNotifications || Build.VERSION.SDK_INT < 33
                2 -> completed = status.batteryExempt
                3 -> completed = status.accessibility
                // Device name and backup folder count only when non-null and non-empty.
                4 -> completed = deviceName != null && deviceName.length != 0
                5 -> completed = backupFolder != null && backupFolder.length != 0
                6 -> completed = paired
                7 -> completed = shizukuGranted
                8 -> {}
                else -> throw K2.d_2()
            }
            val isLast = (stepIndexState.value as Number).toInt() == getLastIndex(steps)
            permissions = permissionsVm
            talviTix = talviTixVm
            z2_2.a(null, OnboardingSlots.topBar,
                X.f_2.b(-2096141953,
                    OnboardingBottomBar(step, completed, isLast, permissionsVm, onFinish, stepIndexState), composer),
                null, null, 0, 0L, 0L, null,
                X.f_2.b(881575413,
                    OnboardingPage(stepIndexState, permissionsVm, step, completed, context, permissionLauncher,
                        rulesLauncher, talviTixVm, onShizukuSetup, backupFolderState), composer),
                composer, 805306800, 505)
            j1.d_2.b(rules, composer, 0)
        }
        val scope: p0_2? = composer.r()
        if (scope != null) {
            scope.d = OnboardingRecompose(onFinish, onShizukuSetup, permissions, talviTix, rules, changed)
        }
    }

// The rest of app/ui/compose/ComposeHelpers.kt, moved aside: copies of library internals (key
// events, semantics nodes, text fields' cursor text, lazy and list helpers, an emoji font's metadata reader,
// paragraph and layout caches, DataStore's migration runner, the view model factory, Material icons and theme
// colour state lists, corner treatments); see src/unbuilt/README.md.

package app.ui.compose

import A0.Z_2
import I0.J_2
import I0.K_2
import K.F3_2
import K.N3_2
import K.O3_2
import K.c0_2
import K.e0_2
import K.z2_2
import L2.j_2
import L2.l_2
import L2.v_2
import P.T0_2
import P.U0_2
import P.V0_2
import P.b0_2
import P.l0_2
import P.p0_2
import app.backup.MainTab
import app.backup.RulesViewModel
import app.backup.TabContent
import app.backup.TabsRecompose
import app.valnomex.TalviTixSlots
import app.valnomex.TalviTixViewModel
import app.valnomex.ScreenCallback
import app.valnomex.SettingsCardContent
import app.valnomex.UiCallback
import app.history.HistoryListRecompose
import app.suppress.HistoryViewModel
import app.history.NotificationCardContent
import app.notifications.NotificationCardRecompose
import app.notifications.OpenNotificationAction
import app.onboarding.TalviTixCardContent
import app.onboarding.NavigationRowRecompose
import app.onboarding.NextButtonLabel
import app.onboarding.OnboardingBottomBar
import app.onboarding.OnboardingPage
import app.onboarding.OnboardingRecompose
import app.onboarding.OnboardingSlots
import app.onboarding.OnboardingStep
import app.onboarding.PermissionCardContent
import app.onboarding.PermissionCardRecompose
import app.onboarding.PermissionsViewModel
import app.onboarding.RulesResultCallback
import app.permissions.PermissionCallback
import app.permissions.PermissionStatus
import app.settings.SettingsRecompose
import app.sync.SyncState
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.ViewModel
import i0.P_2
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.ArrayList
import java.util.Collections
import syletor.droid.data.db.NotificationHistoryEntity
import w.d0_2
import w.f0_2
import x0.F_2
import x0.V_2
import ui.layout.o0_2

object ComposeHelpers {
    // Shared cached values
    @JvmField
    var cachedBrush: i0.g_2? = null
    @JvmField
    var cachedFontFamily: i0.c_2? = null
    @JvmField
    var cachedPainter: k0.b_2? = null
    @JvmField
    var cachedCheckIcon: o0.e_2? = null
    @JvmField
    var cachedInfoIcon: o0.e_2? = null
    @JvmField
    var cachedCloseIcon: o0.e_2? = null
    @JvmField
    var cachedWarningIcon: o0.e_2? = null

    // Get key event key value
    @JvmStatic
    fun getKeyEventKey(event: KeyEvent): Long {
        return (Q.p_2.g(event.keyCode))
    }

    // Get last index of list
    @JvmStatic
    fun getLastIndex(list: List<*>): Int {
        // An empty list gives -1.
        return list.size - 1
    }

    // Returns the first semantics node of the layout node that merges its descendants, if any
    @JvmStatic
    fun findMergingSemanticsNode(layoutNode: ui.layout.D_2): o0_2? {
        // Walks the node chain from layoutNode.y.f. Bit 8 in f marks a node of the kind sought,
        // and g is read as covering the node and the rest of the chain, so a chain whose head
        // lacks it is not walked at all.
        var node: b0.n_2? = layoutNode.y.f as b0.n_2
        var result: b0.n_2? = null
        if ((node!!.g and 8) != 0) {
            outer@ while (node != null) {
                if ((node.f and 8) != 0) {
                    var current: b0.n_2? = node
                    var stack: R.d_2? = null
                    while (current != null) {
                        // Only a node whose b0() is true is accepted and ends both loops;
                        // createSemanticsNode below instead takes the first o0_2 it meets.
                        if (current is o0_2) {
                            if (current.b0()) {
                                result = current
                                break@outer
                            }
                        } else if ((current.f and 8) != 0 && current is z0.n_2) {
                            // Children of a z0.n_2 are scanned through r and then i. A single
                            // matching child is entered directly without a stack; with two or
                            // more, the first and every later one are pushed onto stack, which is
                            // allocated only then, with room for 16.
                            var child: b0.n_2? = current.r
                            var count = 0
                            while (child != null) {
                                if ((child.f and 8) != 0) {
                                    if (++count == 1) {
                                        current = child
                                    } else {
                                        if (stack == null) {
                                            stack = R.d_2(arrayOfNulls<b0.n_2>(16))
                                        }
                                        if (current != null) {
                                            stack.b(current)
                                            current = null
                                        }
                                        stack.b(child)
                                    }
                                }
                                child = child.i
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        // Reached after a leaf or after pushing several children; the next node to
                        // examine comes from stack through z0.f_2.f.
                        current = z0.f_2.f(stack)
                    }
                }
                // Stops once g shows no later node of the kind.
                if ((node.g and 8) == 0) {
                    break
                }
                node = node.i
            }
        }
        // Null when no node in the chain is accepted.
        return result as o0_2?
    }

    // Text covered by the selection
    @JvmStatic
    fun getSelectedText(value: O0.z_2): I0.f_2 {
        val text = value.a
        val selection = value.b
        // J_2.e is used as the start and J_2.d as the end; a collapsed cursor gives an empty
        // result.
        return text.subSequence(J_2.e(selection), J_2.d(selection))
    }

    // Material "Filled.Sync" icon, built once
    @JvmField
    var syncIcon: o0.e_2? = null

    @JvmStatic
    fun getSyncIcon(): o0.e_2 {
        // The first call builds the icon and stores it in syncIcon; later calls return that same
        // instance.
        val cached = syncIcon
        if (cached != null) {
            return cached
        }
        val builder = o0.d_2(false, "Filled.Sync")
        val fill = P_2(i0.u_2.b)
        val path = T0_2(2)
        path.h(12.0f, 4.0f)
        path.f(12.0f, 1.0f)
        path.f(8.0f, 5.0f)
        path.g(4.0f, 4.0f)
        path.f(12.0f, 6.0f)
        path.c(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
        path.c(0.0f, 1.01f, -0.25f, 1.97f, -0.7f, 2.8f)
        path.g(1.46f, 1.46f)
        path.b(19.54f, 15.03f, 20.0f, 13.57f, 20.0f, 12.0f)
        path.c(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f)
        path.a()
        path.h(12.0f, 18.0f)
        path.c(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
        path.c(0.0f, -1.01f, 0.25f, -1.97f, 0.7f, -2.8f)
        path.f(5.24f, 7.74f)
        path.b(4.46f, 8.97f, 4.0f, 10.43f, 4.0f, 12.0f)
        path.c(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
        path.l(3.0f)
        path.g(4.0f, -4.0f)
        path.g(-4.0f, -4.0f)
        path.l(3.0f)
        path.a()
        o0.d_2.a(builder, path.a, fill)
        val icon = builder.b()
        syncIcon = icon
        return icon
    }

    // Get text after cursor
    @JvmStatic
    fun getTextAfterCursor(value: O0.z_2, length: Int): I0.f_2 {
        val text = value.a
        val selection = value.b
        // The end is clamped to the text length. Example: 10 characters, cursor at 8, length 5
        // gives 8..10, two characters.
        return text.subSequence(J_2.d(selection), Math.min(J_2.d(selection) + length, value.a.d.length))
    }

    // Get text before cursor
    @JvmStatic
    fun getTextBeforeCursor(value: O0.z_2, length: Int): I0.f_2 {
        val text = value.a
        val selection = value.b
        // The start is clamped at 0. Example: cursor at 3, length 5 gives 0..3, three characters.
        return text.subSequence(Math.max(0, J_2.e(selection) - length), J_2.e(selection))
    }

    // Convert key event action to type
    @JvmStatic
    fun getKeyEventType(event: KeyEvent): Int {
        // Down maps to 2, up to 1, and any other action to 0.
        return when (event.action) {
            KeyEvent.ACTION_DOWN -> 2
            KeyEvent.ACTION_UP -> 1
            else -> 0
        }
    }

    // Check if edit text has input type
    @JvmStatic
    fun hasInputType(text: EditText): Boolean {
        return text.inputType != android.text.InputType.TYPE_NULL
    }

    // Check if font scale is large
    @JvmStatic
    fun isLargeFontScale(context: Context): Boolean {
        // The threshold is inclusive: 1.3 counts as large, 1.15 does not.
        return context.resources.configuration.fontScale >= 1.3f
    }

    // Creates a lazy value for the given thread-safety mode
    @JvmStatic
    fun createLazy(mode: K2.f_2, initializer: W2.a_2): K2.e_2 {
        // Ordinal 0 builds the same K2.m_2 as synchronizedLazy; 1 builds K2.l_2 and 2 builds
        // K2.p_2, both starting with K2.n_2.a as their value and requiring initializer to be a
        // kotlin.jvm.internal.l_2, or the cast throws. Any other ordinal throws K2.d_2.
        val ordinal = mode.ordinal
        val lazy: K2.e_2
        if (ordinal != 0) {
            val uninitialized = K2.n_2.a
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw K2.d_2()
                }
                val unsafeLazy = K2.p_2()
                lazy = unsafeLazy
                unsafeLazy.d = initializer as kotlin.jvm.internal.l_2
                unsafeLazy.e = uninitialized
            } else {
                val publicationLazy = K2.l_2()
                lazy = publicationLazy
                publicationLazy.d = initializer as kotlin.jvm.internal.l_2
                publicationLazy.e = uninitialized
            }
        } else {
            lazy = K2.m_2(initializer)
        }
        return lazy
    }

    // Creates a synchronized lazy value
    @JvmStatic
    fun synchronizedLazy(initializer: W2.a_2): K2.m_2 {
        return K2.m_2(initializer)
    }

    // Create singleton list
    @JvmStatic
    fun <T> singletonListOf(element: T): List<T> {
        return Collections.singletonList(element)
    }

    // Create list backed by the given arguments
    @JvmStatic
    fun listOfArgs(vararg args: Any?): List<Any?> {
        // No arguments give the shared v_2.d instance rather than a new list.
        return if (args.isNotEmpty()) l_2.X(args) else v_2.d
    }

    // Create ArrayList with elements
    @JvmStatic
    fun arrayListOfValues(vararg args: Any?): ArrayList<Any?> {
        // Always a new mutable ArrayList; the empty case skips the j_2 wrapper.
        return if (args.isEmpty()) ArrayList() else ArrayList(j_2(args, true))
    }

    // Create ArrayList with varargs
    @JvmStatic
    fun newArrayListOfObjects(vararg args: Any?): ArrayList<Any?> {
        // Same result as arrayListOfValues.
        return if (args.isEmpty()) ArrayList() else ArrayList(j_2(args, true))
    }

    // Finds the metadata table in a font file and returns its root table
    @JvmStatic
    fun readEmojiFontMetadata(buffer: MappedByteBuffer): H1.b_2 {
        // duplicate() gives its own position and byte order over the same bytes, so the caller's
        // buffer keeps its position; everything before the order switch below is read big-endian.
        val slice = buffer.duplicate()
        slice.order(ByteOrder.BIG_ENDIAN)
        // Skips a 4-byte field that comes before the 16-bit count of table records.
        slice.position(slice.position() + 4)

        // The count is read unsigned; more than 100 records is rejected as unreadable rather than
        // scanned.
        val tableCount = slice.short.toInt() and 0xffff
        if (tableCount > 100) {
            throw IOException("Cannot read metadata.")
        }
        // Skips the remaining 6 header bytes so reading starts at the first 16-byte record.
        slice.position(slice.position() + 6)

        var tableOffset: Long = -1
        // Each record is four 4-byte words: the id, one skipped word, the value kept as the table
        // offset (read unsigned), and one more skipped word. Only the first record with the
        // matching id is used.
        for (i in 0 until tableCount) {
            val id = slice.int
            slice.position(slice.position() + 4)
            val offset = slice.int.toLong() and 0xffffffffL
            slice.position(slice.position() + 4)
            if (1835365473 == id) {
                tableOffset = offset
                break
            }
        }

        // With no matching record this falls through to the IOException at the end.
        if (tableOffset != -1L) {
            // The arithmetic reduces to position(tableOffset), an absolute move to the table.
            slice.position(slice.position() + (tableOffset - slice.position()).toInt())
            // Skips 12 bytes of the table header; the unsigned int after them is used as the
            // number of 12-byte entries to scan.
            slice.position(slice.position() + 12)
            val mapsCount = slice.int.toLong() and 0xffffffffL
            for (j in 0 until mapsCount) {
                val id = slice.int
                val dataOffset = slice.int.toLong() and 0xffffffffL
                slice.int // size
                // Entries whose id equals neither constant are passed over, after all three of
                // their words have been consumed.
                if (1164798569 != id && 1701669481 != id) {
                    continue
                }
                // The entry offset is relative to the table, so a table at 1000 with an entry
                // offset of 40 puts the data at 1040.
                slice.position((dataOffset + tableOffset).toInt())
                val metadata = H1.b_2()
                // From here the buffer reads little-endian. The int at the data start is the
                // distance to the root, and the int at the root is subtracted from it to reach the
                // offset table, whose first short is stored in f. Example: data at 200 holding 12
                // puts the root at 212; 8 stored at 212 puts the table at 204.
                slice.order(ByteOrder.LITTLE_ENDIAN)
                val rootOffset = slice.getInt(slice.position())
                val rootPosition = slice.position() + rootOffset
                metadata.g = slice
                metadata.d = rootPosition
                val vtableStart = rootPosition - slice.getInt(rootPosition)
                metadata.e = vtableStart
                metadata.f = (metadata.g as ByteBuffer).getShort(vtableStart).toInt()
                return metadata
            }
        }
        throw IOException("Cannot read metadata.")
    }

    // Sums the elevation of all parent views and applies it to the drawable
    @JvmStatic
    fun updateParentOffset(view: View, drawable: F2.g_2) {
        val provider = drawable.d.b
        // Nothing happens unless drawable.d.b exists and its a flag is set.
        if (provider != null && provider.a) {
            var parent = view.parent
            var offset = 0f
            // Adds t1.y_2.e of every ancestor that is a View and stops at the first parent that is
            // not. Example: ancestors giving 2 and 4 sum to 6.
            while (parent is View) {
                offset += t1.y_2.e(parent)
                parent = parent.parent
            }
            val state = drawable.d
            // m() is called only when the sum changed, so repeated calls over the same hierarchy
            // do nothing.
            if (state.l != offset) {
                state.l = offset
                drawable.m()
            }
        }
    }

    // Throw overflow exception
    @JvmStatic
    fun throwOverflow(): Nothing {
        throw ArithmeticException("Index overflow has happened.")
    }

    // Bounds of the coordinates in window space
    @JvmStatic
    fun boundsInWindow(coordinates: x0.p_2): h0.d_2 {
        // Only the top-left and bottom-right corners are mapped, and they are used directly as
        // left/top and right/bottom.
        val bounds = V_2.e(coordinates)
        val topLeft = coordinates.g(Q.p_2.k(bounds.a, bounds.b))
        val bottomRight = coordinates.g(Q.p_2.k(bounds.c, bounds.d))
        return h0.d_2(h0.c_2.d(topLeft), h0.c_2.e(topLeft), h0.c_2.d(bottomRight), h0.c_2.e(bottomRight))
    }

    // Builds a platform paragraph for the text and style
    @JvmStatic
    fun createParagraph(
        text: String,
        style: K_2,
        constraints: Long,
        density: U0.b_2,
        fontFamilyResolver: N0.d_2,
        spanStyles: v_2?,
        maxLines: Int,
        defaults: Int
    ): I0.a_2 {
        val empty = v_2.d
        // Bit 0x20 of defaults makes spanStyles ignored in favour of the shared empty list; the
        // placeholder list is always empty.
        val resolvedSpanStyles = if ((defaults and 0x20) != 0) empty else spanStyles
        return I0.a_2(Q0.c_2(text, style, resolvedSpanStyles, empty, fontFamilyResolver, density), maxLines, false,
            constraints)
    }

    // Builds the semantics node rooted at the layout node's first semantics modifier
    @JvmStatic
    fun createSemanticsNode(layoutNode: ui.layout.D_2, mergingEnabled: Boolean): G0.o_2 {
        var node: b0.n_2? = layoutNode.y.f as b0.n_2
        var result: b0.n_2? = null
        if ((node!!.g and 8) != 0) {
            outer@ while (node != null) {
                if ((node.f and 8) != 0) {
                    var current: b0.n_2? = node
                    var stack: R.d_2? = null
                    while (current != null) {
                        if (current is o0_2) {
                            result = current
                            break@outer
                        }
                        if ((current.f and 8) != 0 && current is z0.n_2) {
                            var child: b0.n_2? = current.r
                            var count = 0
                            while (child != null) {
                                if ((child.f and 8) != 0) {
                                    if (++count == 1) {
                                        current = child
                                    } else {
                                        if (stack == null) {
                                            stack = R.d_2(arrayOfNulls<b0.n_2>(16))
                                        }
                                        if (current != null) {
                                            stack.b(current)
                                            current = null
                                        }
                                        stack.b(child)
                                    }
                                }
                                child = child.i
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        current = z0.f_2.f(stack)
                    }
                }
                if ((node.g and 8) == 0) {
                    break
                }
                node = node.i
            }
        }
        // Both !! require the layout node to carry such a node and a configuration; otherwise this
        // throws NullPointerException.
        val element = (result!! as o0_2 as b0.n_2).d
        val config: G0.i = layoutNode.o()!!
        return G0.o_2(element, mergingEnabled, layoutNode, config)
    }

    // Runs the migrations, then every collected cleanup; cleanup failures are rethrown together
    @JvmStatic
    suspend fun runMigrations(migrations: List<*>, initializer: B1.k_2<Any?>) {
        // Cleanups are collected while the initializer runs and executed only after it returns; an
        // exception from initializer.a propagates before any of them runs.
        val cleanUps = ArrayList<suspend () -> Unit>()
        @Suppress("UNCHECKED_CAST")
        initializer.a(B1.g_2(migrations, cleanUps, null) as suspend (Any?) -> Any?)
        var failure: Throwable? = null
        // Every cleanup runs even if an earlier one threw. The first failure is rethrown after the
        // loop, and each later one is passed to j1.d_2.t together with it.
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (e: Throwable) {
                val previous = failure
                if (previous == null) {
                    failure = e
                } else {
                    j1.d_2.t(previous, e)
                }
            }
        }
        val thrown = failure
        if (thrown != null) {
            throw thrown
        }
    }

    // Create instance of ViewModel
    @JvmStatic
    fun createViewModel(factoryClass: Class<*>): ViewModel {
        // Needs a no-argument constructor reachable by reflection. Only the three reflective
        // failures are wrapped; an exception from the constructor arrives as
        // InvocationTargetException, and a class that is not a ViewModel fails the cast, both
        // unwrapped.
        return try {
            factoryClass.getDeclaredConstructor().newInstance() as ViewModel
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $factoryClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $factoryClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $factoryClass", e)
        }
    }

    // Reuses the given or last layout cache when direction, style, density and font resolver match
    @JvmStatic
    fun obtainLayoutCache(
        cache: F.b_2?,
        layoutDirection: U0.k_2,
        style: K_2,
        density: U0.b_2,
        fontFamilyResolver: N0.d_2
    ): F.b_2 {
        // Direction and font resolver are compared by identity, style by equality, and density
        // only through density.e(); font scale is not part of the match.
        if (cache != null && layoutDirection === cache.a_3 && style == cache.b && density.e() == cache.c.d &&
            fontFamilyResolver === cache.d
        ) {
            return cache
        }
        // F.b_2.h is a single shared slot; every miss overwrites it, so only the most recent
        // combination is kept.
        val last = F.b_2.h
        if (last != null && layoutDirection === last.a_3 && style == last.b && density.e() == last.c.d &&
            fontFamilyResolver === last.d
        ) {
            return last
        }
        // The stored style is what a.a_2.Q returns for the direction, not the style passed in.
        val resolvedStyle = a.a_2.Q(style, layoutDirection)
        val densityValue = density.e()
        val fontScale = density.u()
        val densitySnapshot = U0.c_2(densityValue, fontScale)
        val created = F.b_2(layoutDirection, resolvedStyle, densitySnapshot, fontFamilyResolver)
        F.b_2.h = created
        return created
    }

    // Material "AutoMirrored.Filled.ArrowBack" icon, built once
    @JvmField
    var autoMirroredArrowBackIcon: o0.e_2? = null

    @JvmStatic
    fun getAutoMirroredArrowBackIcon(): o0.e_2 {
        val cached = autoMirroredArrowBackIcon
        if (cached != null) {
            return cached
        }
        // true is passed here where the other icons pass false, in line with the AutoMirrored
        // name.
        val builder = o0.d_2(true, "AutoMirrored.Filled.ArrowBack")
        val fill = P_2(i0.u_2.b)
        val path = T0_2(2)
        path.h(20.0f, 11.0f)
        path.d(7.83f)
        path.g(5.59f, -5.59f)
        path.f(12.0f, 4.0f)
        path.g(-8.0f, 8.0f)
        path.g(8.0f, 8.0f)
        path.g(1.41f, -1.41f)
        path.f(7.83f, 13.0f)
        path.d(20.0f)
        path.l(-2.0f)
        path.a()
        o0.d_2.a(builder, path.a, fill)
        val icon = builder.b()
        autoMirroredArrowBackIcon = icon
        return icon
    }

    // Material "Filled.Delete" icon, built once
    @JvmField
    var deleteIcon: o0.e_2? = null

    @JvmStatic
    fun getDeleteIcon(): o0.e_2 {
        val cached = deleteIcon
        if (cached != null) {
            return cached
        }
        val builder = o0.d_2(false, "Filled.Delete")
        val fill = P_2(i0.u_2.b)
        val path = T0_2(2)
        path.h(6.0f, 19.0f)
        path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        path.e(8.0f)
        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
        path.k(7.0f)
        path.d(6.0f)
        path.l(12.0f)
        path.a()
        path.h(19.0f, 4.0f)
        path.e(-3.5f)
        path.g(-1.0f, -1.0f)
        path.e(-5.0f)
        path.g(-1.0f, 1.0f)
        path.d(5.0f)
        path.l(2.0f)
        path.e(14.0f)
        path.k(4.0f)
        path.a()
        o0.d_2.a(builder, path.a, fill)
        val icon = builder.b()
        deleteIcon = icon
        return icon
    }

    // Material "Filled.Edit" icon, built once
    @JvmField
    var editIcon: o0.e_2? = null

    @JvmStatic
    fun getEditIcon(): o0.e_2 {
        val cached = editIcon
        if (cached != null) {
            return cached
        }
        val builder = o0.d_2(false, "Filled.Edit")
        val fill = P_2(i0.u_2.b)
        val path = T0_2(2)
        path.h(3.0f, 17.25f)
        path.k(21.0f)
        path.e(3.75f)
        path.f(17.81f, 9.94f)
        path.g(-3.75f, -3.75f)
        path.f(3.0f, 17.25f)
        path.a()
        path.h(20.71f, 7.04f)
        path.c(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
        path.g(-2.34f, -2.34f)
        path.c(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
        path.g(-1.83f, 1.83f)
        path.g(3.75f, 3.75f)
        path.g(1.83f, -1.83f)
        path.a()
        o0.d_2.a(builder, path.a, fill)
        val icon = builder.b()
        editIcon = icon
        return icon
    }

    // Get theme color state list, preferring a referenced color resource
    @JvmStatic
    fun getThemeColorStateList(
        context: Context,
        themeAttrs: C.Z_2,
        index: Int
    ): ColorStateList? {
        val array = themeAttrs.c as TypedArray
        // A referenced resource is resolved through Q.F_2.y first; when the attribute is unset,
        // its id is 0, or that lookup gives null, themeAttrs.l(index) decides.
        if (array.hasValue(index)) {
            val resId = array.getResourceId(index, 0)
            if (resId != 0) {
                val cached = Q.F_2.y(context, resId)
                if (cached != null) return cached
            }
        }
        return themeAttrs.l(index)
    }

    // Get color state list from typed array
    @JvmStatic
    fun getColorStateListFromArray(
        context: Context,
        array: TypedArray,
        index: Int
    ): ColorStateList? {
        // Same order as getThemeColorStateList, falling back to the array's own getColorStateList.
        if (array.hasValue(index)) {
            val resId = array.getResourceId(index, 0)
            if (resId != 0) {
                val cached = Q.F_2.y(context, resId)
                if (cached != null) return cached
            }
        }
        return array.getColorStateList(index)
    }

    // Get drawable from typed array
    @JvmStatic
    fun getDrawableFromArray(
        context: Context,
        array: TypedArray,
        index: Int
    ): Drawable? {
        // The resource id goes through Q.s_2.G first; the array's own getDrawable is the fallback.
        if (array.hasValue(index)) {
            val resId = array.getResourceId(index, 0)
            if (resId != 0) {
                val cached = Q.s_2.G(context, resId)
                if (cached != null) return cached
            }
        }
        return array.getDrawable(index)
    }

    // Compare nullable comparables, null first
    @JvmStatic
    fun compareNullable(a: Comparable<Any>?, b: Comparable<Any>?): Int {
        return when {
            // Identity is checked first, so two nulls compare equal; otherwise a null sorts before
            // any value.
            a === b -> 0
            a == null -> -1
            b == null -> 1
            else -> a.compareTo(b)
        }
    }

    // Check if rect contains point, edges included
    @JvmStatic
    fun rectContainsPoint(
        rect: h0.d_2,
        pointX: Float,
        pointY: Float
    ): Boolean {
        val rectLeft = rect.a
        // All four edges count as inside: with rect 0,0,10,10 the point 10,10 is contained.
        return pointX <= rect.c && rectLeft <= pointX && pointY <= rect.d && rect.b <= pointY
    }

    // Corner treatment for the corner family: 1 gives the cut one, anything else the rounded one
    @JvmStatic
    fun createCornerTreatment(cornerFamily: Int): j1.d_2 {
        // Only 1 returns F2.d_2(); 0 and every other value return F2.i().
        if (cornerFamily != 0) {
            if (cornerFamily != 1) {
                return F2.i()
            }
            return F2.d_2()
        }
        return F2.i()
    }

    // Create list builder with an initial capacity
    private const val DEFAULT_LIST_CAPACITY = 10

    @JvmStatic
    fun newBoundedList(): M2.c_2 {
        return M2.c_2(DEFAULT_LIST_CAPACITY)
    }

    // Freezes the list builder; an empty one yields the shared empty instance
    @JvmStatic
    fun ensureNonEmpty(list: M2.c_2): M2.c_2 {
        // f is set to true before the size check, so the builder ends with f set even when the
        // shared M2.c_2.g is returned for a size of 0 or less.
        list.k()
        list.f = true
        return if (list.e <= 0) M2.c_2.g else list
    }
}
