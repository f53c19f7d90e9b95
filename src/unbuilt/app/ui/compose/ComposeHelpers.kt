// Members of app/ui/compose/ComposeHelpers.kt moved aside unchanged (composer-level composables);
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
            val arrangement: w.b_2 = w.k_2.a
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
            val label = a.a_2.T(2131689590, composer)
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
            val title = a.a_2.T(2131689589, composer)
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

// Members of app/ui/compose/ComposeHelpers.kt (object ComposeHelpers), cut unchanged; see src/unbuilt/README.md.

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
                F3_2.b(a.a_2.T(2131689911, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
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
            val arrangement: w.b_2 = w.k_2.a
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


// The setup wizard's members of app/ui/compose/ComposeHelpers.kt (object ComposeHelpers), cut unchanged; see src/unbuilt/README.md.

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
            val arrangement: w.b_2 = w.k_2.a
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

